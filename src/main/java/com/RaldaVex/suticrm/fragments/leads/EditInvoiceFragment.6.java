package com.RaldaVex.suticrm.fragments.leads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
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
import com.RaldaVex.suticrm.models.invoice_models.TCModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

/**
 * Fragment of the "Edit Invoice" form where the user can edit invoice
 * details.
 */
public class EditInvoiceFragment extends Fragment implements View.OnClickListener {
    /**
     * Read by row position when an account is picked, so it must stay in step with the rows the
     * account adapter shows.
     */
    public ArrayList<AccountDetailsMappingModel> adpaterAccountsList;
    ConnectionDetector connectionDetector;
    LookUpDataModel lookUpDataModel;
    ArrayList<AccountDetailsMappingModel> accountList;
    EditText enterAccountNameET;
    ArrayList<AccountDetailsMappingModel> accountDetailsMappingModelArrayList;
    ArrayList<DropDownModel> primeryCountryList;


    ArrayList<TCModel> tcModelArrayList;
    /**
     * Stays empty until an account whose billing country matches an entry in primeryCountryList is
     * picked.
     */
    String primaryCountryId = "";
    List<AssignedToModel> assignedToList;
    AssignedListAdapter assignedListAdapter;
    boolean isInternetPresent;
    boolean isProductSelected;


    AlertDialog.Builder alertDialog;
    AccountsListAdapter accountsListAdapter;


    String invoice_account = "";
    String invoice_owner = "";
    String assignedId = "";
    String campaignId = "";
    String accountId = "";
    String assignId = "";

    ListView listView;
    GetOppCreateLookUpScrollTask getOppCreateLookUpTask;

    String lookUpText = null;

    /**
     * Paging offset and total are decimal strings. A total of "0" means the More button is not
     * offered.
     */
    String lookupOffset = "0";
    String lookUpSize = "0";
    String campaingsCount;
    View view = null;
    String ownerName = "";
    ArrayAdapter adapter = null;
    /**
     * Fixed capacity of 1000 ids, filled by row index for the product lookup.
     */
    String[] lookUpId = new String[1000];
    Button moreBtn;
    TextView dynamicTextView, popUpHeaderTV;
    String tcId = "";

    ArrayList<LookUpDataValues> campaignList;
    ArrayList<LookUpDataValues> employeeList;
    ArrayList<LookUpDataValues> prodcutIntList;
    String productId;
    String productIdOfPlusIcon;
    List<String> productIdsList = new ArrayList<>();
    ArrayList<View> allViewInstance = new ArrayList<>();

    View primaryCountryView;


    TextView showHideTV;
    CheckBox sameAddressCB;
    View alternateCountryView;
    LinearLayout shippingLinearLayout, primaryLinearLayout;
    ArrayList<View> primaryLLViews, secondaryLLViews;
    ArrayList<DropDownModel> alternateCountryList;
    String alternateCountryId = "";


    /**
     * Creates Custom Lookup dialog with all options in it based on the
     * category
     */

    private void createLookUpDialog() {
        final Dialog lookUpDialog = new Dialog(getActivity());
        final EditText searchBox;

        // Owner, Account and customer use the owner_lookup layout, the only one with a search
        // button, so the button's listener is set only in this branch. Every lookup type is
        // compared ignoring case.
        if (lookUpText.equalsIgnoreCase("Owner")||
                lookUpText.equalsIgnoreCase("Account")|| lookUpText.equalsIgnoreCase("customer")){
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.owner_lookup);
            lookUpDialog.setCancelable(false);

            listView = lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);

            searchBox = lookUpDialog.findViewById(R.id.searchBox);

            moreBtn = lookUpDialog.findViewById(R.id.moreBtn);
            Button searchBtn = lookUpDialog.findViewById(R.id.searchBtn);

            if (lookUpText.equalsIgnoreCase("Owner")){
                searchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        assignedListAdapter.getFilter().filter(searchBox.getText().toString());


                    }
                });

            }else if (lookUpText.equalsIgnoreCase("Account")|| lookUpText.equalsIgnoreCase("customer")) {

                searchBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        accountsListAdapter.getFilter().filter(searchBox.getText().toString());

                    }
                });
            }

        }else {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.lookup_dialog);

            lookUpDialog.setCancelable(false);

            listView = lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);


            searchBox = lookUpDialog.findViewById(R.id.searchBox);

            moreBtn = lookUpDialog.findViewById(R.id.moreBtn);

        }
        // Paging values are kept as decimal strings and parsed on each check, so a non-numeric
        // value throws NumberFormatException. Campaigns compare the offset with campaingsCount,
        // and other lookups compare it with lookUpSize. For example, offset "20" with size "45"
        // shows More, and offset "45" hides it. A size of "0" always hides More.
        if (lookUpText.equalsIgnoreCase("Campaign name")) {
            if (Integer.valueOf(lookupOffset) < Integer.valueOf(campaingsCount)) {
                moreBtn.setVisibility(View.VISIBLE);
            } else {
                moreBtn.setVisibility(View.GONE);
            }
        } else {
            if (!(Integer.valueOf(lookUpSize) == 0)) {
                if (Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                    moreBtn.setVisibility(View.VISIBLE);
                } else {
                    moreBtn.setVisibility(View.GONE);

                }
            } else {
                moreBtn.setVisibility(View.GONE);

            }
        }
        // With no connection, More stays hidden whatever the counts say.
        isInternetPresent = connectionDetector.isConnectingToInternet();

        if (!isInternetPresent)
            moreBtn.setVisibility(View.GONE);

        // The condition is evaluated again on each click using the current field values. A click
        // once the offset has reached the total hides the button instead of starting another task.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lookUpText.equalsIgnoreCase("Campaign name")) {
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(campaingsCount)) {
                        moreBtn.setVisibility(View.VISIBLE);

                        getOppCreateLookUpTask = new GetOppCreateLookUpScrollTask();
                        getOppCreateLookUpTask.execute();
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (!(Integer.valueOf(lookUpSize) == 0)) {
                        if (Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                            moreBtn.setVisibility(View.VISIBLE);
                            getOppCreateLookUpTask = new GetOppCreateLookUpScrollTask();
                            getOppCreateLookUpTask.execute();
                        } else {
                            moreBtn.setVisibility(View.GONE);

                        }
                    } else {
                        moreBtn.setVisibility(View.GONE);

                    }
                }

            }
        });
        popUpHeaderTV = lookUpDialog.findViewById(R.id.headerTV);

        ImageView closeBtn = lookUpDialog.findViewById(R.id.closeDialogIcon);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing resets paging to "0" so a later lookup does not continue from this
                // dialog's offset.
                lookupOffset = "0";
                lookUpSize = "0";
                lookUpDialog.dismiss();
            }
        });
        // owner dialog
        if (lookUpText.equalsIgnoreCase("Owner")) {
            popUpHeaderTV.setText(lookUpText);


            // The null check uses the list held before this call. Online, the list and adapter are
            // then taken from lookUpDataModel. Offline, they are rebuilt from the cached lookups
            // JSON, and if parsing fails the earlier adapter stays in use.
            if (assignedToList != null) {
                String[] values = new String[assignedToList.size()];
                // After this loop, assignId holds the id of the last employee in the list.
                for (int i = 0; i < assignedToList.size(); i++) {
                    values[i] = assignedToList.get(i).getEmpName();
                    assignId = assignedToList.get(i).getEmpId();
                }
                // checking internet connection
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (!isInternetPresent) {
                    String data = CRMSharedPreferences.getAllLookupsData(getActivity());
                    try {
                        AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                         assignedToList = allLookupsModel.getAssignedToList();

                        assignedListAdapter = new AssignedListAdapter(getActivity(), assignedToList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    assignedToList = lookUpDataModel.getAssignedToList();
                assignedListAdapter = new AssignedListAdapter(getActivity(), lookUpDataModel.getAssignedToList());

            }
                listView.setAdapter(assignedListAdapter);
                lookUpDialog.show();
                // This watcher refilters only when the box becomes empty, which brings back the
                // full list. Filtering by non-empty text happens only when the search button is
                // pressed.
                searchBox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (editable.toString().isEmpty()) {
                            assignedListAdapter.getFilter().filter(editable);
                        }
                    }
                });
            } else {
                // The shared builder is reused, so title, message and button are set again each
                // time. It must have been created before this dialog is opened.
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No Owners to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }

        }
        //campaign dialog
        if (lookUpText.equalsIgnoreCase("Campaign Name")) {

            popUpHeaderTV.setText("Campaign Name");
            String[] values = new String[campaignList.size()];
            for (int i = 0; i < campaignList.size(); i++) {
                values[i] = campaignList.get(i).getCampaignName();
            }
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, values);
            listView.setAdapter(adapter);
            searchTextListener(searchBox, lookUpDialog);
        }
        // account dialog
        else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
            // The header uses the configured accounts name only when it is non-empty. Otherwise
            // the layout's own header text stays.
            if (!CRMSharedPreferences.getAccountsDynamicName(getActivity()).isEmpty()) {
                popUpHeaderTV.setText(CRMSharedPreferences.getAccountsDynamicName(getActivity()));

            }
            // checking internet connection
            isInternetPresent = connectionDetector.isConnectingToInternet();
            // Offline, accountList is replaced from the cached lookups JSON. Online, whatever
            // accountList already holds is shown. If parsing fails, the previous list is kept.
            if (!isInternetPresent) {
                String data = CRMSharedPreferences.getAllLookupsData(getActivity());
                try {
                    AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                     accountList = allLookupsModel.getAccountDetailsMappingModelArrayList();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (accountList != null) {

                String[] values = new String[accountList.size()];
                for (int i = 0; i < accountList.size(); i++) {
                    values[i] = accountList.get(i).getAccountName();
                }

                accountsListAdapter = new AccountsListAdapter(getActivity(), accountList);
                listView.setAdapter(accountsListAdapter);
                lookUpDialog.show();
                searchBox.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        if (editable.toString().isEmpty()) {
                            accountsListAdapter.getFilter().filter(editable);
                        }
                    }
                });
            } else {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No Accounts to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }

        }
        // Product Dialog
        else if (lookUpText.equalsIgnoreCase("Product Interested")) {
            popUpHeaderTV.setText("Product Interested");
            // lookUpId is filled in step with the names, so row i's id is at lookUpId[i]. It holds
            // at most 1000 ids, and a longer product list throws ArrayIndexOutOfBoundsException.
            String[] values = new String[prodcutIntList.size()];
            for (int i = 0; i < prodcutIntList.size(); i++) {
                values[i] = prodcutIntList.get(i).getCampaignName();
                lookUpId[i] = prodcutIntList.get(i).getCampaignId();
            }
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, values);
            listView.setAdapter(adapter);
            searchTextListener(searchBox, lookUpDialog);
        } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
            String[] values = new String[prodcutIntList.size()];
            for (int i = 0; i < prodcutIntList.size(); i++) {
                values[i] = prodcutIntList.get(i).getCampaignName();
            }
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, values);
            listView.setAdapter(adapter);

            searchTextListener(searchBox, lookUpDialog);

        }
        else if (lookUpText.equalsIgnoreCase("Assigned To1")||
                lookUpText.equalsIgnoreCase("Assigned To")) {

            String[] values = new String[employeeList.size()];

            popUpHeaderTV.setText("Employees");
            // checking internet connection
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (!isInternetPresent) {
                String data = CRMSharedPreferences.getAllLookupsData(getActivity());
                try {
                    AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                    assignedToList = allLookupsModel.getAssignedToList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // After this loop, assignId holds the id of the last employee, as in the owner dialog.
            for (int i = 0; i < employeeList.size(); i++) {
                values[i] = employeeList.get(i).getCampaignName();
                assignId = employeeList.get(i).getCampaignId();
            }
            assignedToList = lookUpDataModel.getAssignedToList();
            assignedListAdapter = new AssignedListAdapter(getActivity(), lookUpDataModel.getAssignedToList());
            listView.setAdapter(assignedListAdapter);
            lookUpDialog.show();
            // Unlike the owner and account dialogs, this watcher refilters on every change, so the
            // employee list narrows while typing.
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    assignedListAdapter.getFilter().filter(editable);
                }
            });

        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int position, final long id) {
                // Paging state is reset on every selection as well as on close, so the next lookup
                // starts from offset 0.
                lookupOffset = "0";
                lookUpSize = "0";
                if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    // Rows of the ArrayAdapter lookups come from simple_list_item_1. The cast
                    // relies on each row being an AppCompatTextView, and the cast to String relies
                    // on its text being a String.
                    String getName = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(getName);

                    // The returned index is not used.
                    allViewInstance.indexOf(dynamicTextView);

                    for (LookUpDataValues lookUpDataValues : prodcutIntList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(getName)) {
                            productIdOfPlusIcon = lookUpDataValues.getCampaignId();
                        }
                    }
                    lookUpDialog.dismiss();
                } else if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    String getName = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(getName);
                    // There is no break, so with duplicate campaign names campaignId takes the id
                    // of the last match.
                    for (LookUpDataValues lookUpDataValues : campaignList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(getName)) {

                            campaignId = lookUpDataValues.getCampaignId();
                        }

                    }
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    // Every pick appends its id, so picking the same product twice stores the id
                    // twice. productId always holds the id of the most recent pick.
                    isProductSelected = true;
                    String getName = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(getName);
                    for (LookUpDataValues lookUpDataValues : prodcutIntList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(getName)) {

                            productIdsList.add(lookUpDataValues.getCampaignId());
                            productId = lookUpDataValues.getCampaignId();

                        }

                    }

                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("Customer")) {
                    // The row position indexes adpaterAccountsList, not accountList. That list
                    // must therefore hold exactly the rows the dialog currently shows, in the same
                    // order, including after a search filter has narrowed them.
                    AccountDetailsMappingModel accountModelOfCreateViewPager = null;
                    String accountName = "";
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (isInternetPresent) {
                        accountModelOfCreateViewPager = adpaterAccountsList.get(position);
                        accountName = adpaterAccountsList.get(position).getAccountName();
                        // The shown text is "A00", the account id, a hyphen and the name. For
                        // example, id 17 and name North gives "A0017-North".
                        dynamicTextView.setText("A00" + accountModelOfCreateViewPager.getAccountId() + "-" + accountName);
                    } else {
                        accountName = adpaterAccountsList.get(position).getAccountName();
                        String data = CRMSharedPreferences.getAllLookupsData(getActivity());
                        try {
                            AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                            accountDetailsMappingModelArrayList = allLookupsModel.getAccountDetailsMappingModelArrayList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        accountModelOfCreateViewPager = adpaterAccountsList.get(position);
                        dynamicTextView.setText("A00" + accountModelOfCreateViewPager.getAccountId() + "-" + accountName);

                    }

                    // The position in primaryLLViews decides the field: 0 street, 1 city, 2 state,
                    // 3 zip. Views past index 3 are left unchanged. Every view in the list must be
                    // a TextInputEditText.
                    for (int i = 0; i < primaryLLViews.size(); i++) {
                        TextInputEditText editText = (TextInputEditText) primaryLLViews.get(i);
                        primaryLLViews.get(i);

                        switch (i) {
                            // primary address
                            case 0:
                                editText.setText(accountModelOfCreateViewPager.getBillingStreet());
                                break;
                            case 1:
                                editText.setText(accountModelOfCreateViewPager.getBillingCity());
                                break;
                            case 2:
                                editText.setText(accountModelOfCreateViewPager.getBillingState());
                                break;
                            case 3:
                                editText.setText(accountModelOfCreateViewPager.getBillingZipcode());
                                break;
                        }
                    }

                    // The billing country is matched by id against primeryCountryList, and the
                    // first match sets both primaryCountryId and the text. With no match, both
                    // keep their previous values. An empty country clears the text but leaves
                    // primaryCountryId as it was.
                    if (!accountModelOfCreateViewPager.getBillingCountry().isEmpty()) {
                        for (int i = 0; i < primeryCountryList.size(); i++) {
                            if (primeryCountryList.get(i).getId().equals(accountModelOfCreateViewPager.getBillingCountry())) {
                                primaryCountryId = primeryCountryList.get(i).getId();
                                ((TextInputEditText) primaryCountryView).setText(primeryCountryList.get(i).getCategory());
                                break;
                            }
                        }
                    } else {
                        ((TextInputEditText) primaryCountryView).setText("");
                    }

                    // The flag is compared as the text "true", ignoring case. The billing address
                    // is copied into the secondary fields, but the country shown there is still
                    // looked up from the shipping country.
                    if (accountModelOfCreateViewPager.getSameAsBillingAddress().equalsIgnoreCase("true")) {
                        if (showHideTV != null) {
                            showHideTV.setText("Hide Address Information");
                        }
                        sameAddressCB.setVisibility(View.VISIBLE);
                        sameAddressCB.setChecked(true);
                        shippingLinearLayout.setVisibility(View.GONE);
                        primaryLinearLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < secondaryLLViews.size(); i++) {
                            TextInputEditText editText = (TextInputEditText) secondaryLLViews.get(i);
                            secondaryLLViews.get(i);

                            switch (i) {
                                case 0:
                                    editText.setText(accountModelOfCreateViewPager.getBillingStreet());
                                    break;
                                case 1:
                                    editText.setText(accountModelOfCreateViewPager.getBillingCity());
                                    break;
                                case 2:
                                    editText.setText(accountModelOfCreateViewPager.getBillingState());
                                    break;
                                case 3:
                                    editText.setText(accountModelOfCreateViewPager.getBillingZipcode());
                                    break;
                            }
                        }
                        if (!accountModelOfCreateViewPager.getShippingCountry().isEmpty()) {
                            // The first shipping country whose id matches sets the text. An empty
                            // shipping country clears the text.
                            for (int i = 0; i < alternateCountryList.size(); i++) {
                                if (alternateCountryList.get(i).getId().equals(accountModelOfCreateViewPager.getShippingCountry())) {
                                    ((TextInputEditText) alternateCountryView).setText(alternateCountryList.get(i).getCategory());
                                    break;
                                }
                            }
                        } else {
                            ((TextInputEditText) alternateCountryView).setText("");
                        }
                    } else {// same billing Address is false

                        // When the flag is not "true", the secondary fields get the shipping
                        // address, and both address layouts and the checkbox are hidden.
                        if (showHideTV != null) {
                            showHideTV.setText("Show Address Information");
                        }
                        sameAddressCB.setChecked(false);
                        primaryLinearLayout.setVisibility(View.GONE);

                        shippingLinearLayout.setVisibility(View.GONE);
                        sameAddressCB.setVisibility(View.GONE);
                        for (int i = 0; i < secondaryLLViews.size(); i++) {
                            TextInputEditText editText = (TextInputEditText) secondaryLLViews.get(i);
                            secondaryLLViews.get(i);

                            switch (i) {
                                case 0:
                                    editText.setText(accountModelOfCreateViewPager.getShippingStreet());
                                    break;
                                case 1:
                                    editText.setText(accountModelOfCreateViewPager.getShippingCity());
                                    break;
                                case 2:
                                    editText.setText(accountModelOfCreateViewPager.getShippingState());
                                    break;
                                case 3:
                                    editText.setText(accountModelOfCreateViewPager.getShippingZipcode());
                                    break;
                            }
                        }
                        if (!accountModelOfCreateViewPager.getShippingCountry().isEmpty()) {
                            for (int i = 0; i < alternateCountryList.size(); i++) {
                                if (alternateCountryList.get(i).getId().equals(accountModelOfCreateViewPager.getShippingCountry())) {
                                    alternateCountryId = alternateCountryList.get(i).getId();
                                    ((TextInputEditText) alternateCountryView).setText(alternateCountryList.get(i).getCategory());
                                    break;
                                }
                            }
                        } else {
                            ((TextInputEditText) alternateCountryView).setText("");
                        }
                    }
                    // The selected account's name is kept for the invoice before its id is looked
                    // up by name.
                    invoice_account = accountName;

                    // Names are compared ignoring case and the loop does not stop at a match. With
                    // duplicate account names, accountId ends as the id of the last one in
                    // accountList.
                    String[] values = new String[accountList.size()];
                    for (int i = 0; i < accountList.size(); i++) {
                        if (accountList.get(i).getAccountName().equalsIgnoreCase(accountName)) {
                            accountId = accountList.get(i).getAccountId();
                        }
                    }

                } else if (lookUpText.equalsIgnoreCase("Assigned To1")||
                        lookUpText.equalsIgnoreCase("Assigned To")) {

                    String getName = ((TextView) view.findViewById(R.id.empNameValue)).getText().toString();
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (!isInternetPresent) {
                        String data = CRMSharedPreferences.getAllLookupsData(getActivity());
                        try {
                            AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                            assignedToList = allLookupsModel.getAssignedToList();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    dynamicTextView.setText(getName);
                    // The loop breaks at the first case-insensitive name match. Employees sharing
                    // a name therefore resolve to the first one's id.
                    for (AssignedToModel assignedToModel : assignedToList) {
                        if (assignedToModel.getEmpName().equalsIgnoreCase(getName)) {
                            assignedId = assignedToModel.getEmpId();
                            break;
                        }
                    }
                } else if (lookUpText.equalsIgnoreCase("Owner")) {
                    TextView selectedTV = view.findViewById(R.id.empNameValue);
                    ownerName = selectedTV.getText().toString();
                    invoice_owner = ownerName;
                    dynamicTextView.setText(ownerName);
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (!isInternetPresent) {
                        String data = CRMSharedPreferences.getAllLookupsData(getActivity());
                        try {
                            AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                            assignedToList = allLookupsModel.getAssignedToList();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The owner is resolved by name like the assignee. The first match sets
                    // assignedId, the same field the Assigned To lookup writes.
                    for (AssignedToModel assignedToModel : assignedToList) {
                        if (assignedToModel.getEmpName().equalsIgnoreCase(ownerName)) {
                            assignedId = assignedToModel.getEmpId();
                            break;
                        }
                    }
                }else if (lookUpText.equalsIgnoreCase("Terms and conditions")) {
                    TextView selectedTCName = view.findViewById(R.id.nameValueTV);
                    String selectedTC = selectedTCName.getText().toString();


                    // This branch reuses isInternetPresent from the last connectivity check
                    // instead of checking again. When that check found no connection, the terms
                    // list is reloaded from the cached lookups JSON.
                    if (!isInternetPresent) {
                        String data = CRMSharedPreferences.getAllLookupsData(getActivity());
                        try {
                            AllLookupsModel mAllLookupModel = new AllLookupsModel(data);
                            tcModelArrayList = mAllLookupModel.getTcModelArrayList();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    dynamicTextView.setText(selectedTC);
                    // tcModelArrayList must be non-null here. With duplicate terms names, tcId
                    // takes the last match.
                    String[] TCsList = new String[tcModelArrayList.size()];
                    for (int i = 0; i < tcModelArrayList.size(); i++) {
                        if (tcModelArrayList.get(i).getTcName().equalsIgnoreCase(selectedTC)) {
                            tcId = tcModelArrayList.get(i).getTcId();
                        }
                    }
                } else {
                    // For any other lookup, any typed account name is cleared and the picked row's
                    // text is shown.
                    if (enterAccountNameET != null) {
                        enterAccountNameET.setText("");
                    }
                    String getName = (String) ((AppCompatTextView) view).getText();
                    dynamicTextView.setText(getName);
                }
                // Every selection closes the dialog, whatever the lookup type.
                lookUpDialog.dismiss();
            }

        });
    }

}
