package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.SearchableAdapter;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

/**
 * Screen for creating an opportunity. Each lookup dialog writes the chosen text into
 * dynamicTextView and stores the matching id in a field for that lookup.
 */
public class CreateNewOpportunityActivity extends AppCompatActivity implements View.OnClickListener {
    Button moreBtn;
    ArrayList<View> allViewInstance = new ArrayList<>();
    TextView dynamicTextView;
    ArrayList<LookUpDataValues> prodcutIntList;

    ArrayList<LookUpDataValues> campaignList;
    ListView listView;
    SearchableAdapter searchableAdapter;
    ArrayList<LookUpDataValues> accountList;
    EditText enterAccountNameET;
    AlertDialog.Builder alertDialog;
    String assignId = "", productId;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent, isProductSelected;
    LookUpDataModel lookUpDataModel;
    List<AssignedToModel> assignedToList;
    String lookUpText = null;
    String lookupOffset = "0";
    String lookUpSize = "0", campaingsCount;
    String[] lookUpId = new String[1000];
    List<String> productIdsList = new ArrayList<>();
    String assignedId = "", productIdOfPlusIcon, campaignId = "", accountId = "";
    TextView popUpHeaderTV;
    AssignedListAdapter assignedListAdapter;
    ArrayList<LookUpDataValues> employeeList;

    /**
     * Builds one lookup dialog based on lookUpText. It sets up the header, the list adapter, the
     * "more" paging button and a selection handler. lookUpText must be non-null before this is
     * called, because every branch compares it.
     */
    private void createLookUpDialog() {


        final Dialog lookUpDialog = new Dialog(this);
        // Employees Dailog
        final EditText searchBox;
        final EditText et;
        // Both "Assigned To" variants use the owner layout, which filters only when the search
        // button is pressed. All other lookups use lookup_dialog, which filters on every keystroke
        // through searchTextListener.
        if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
            // requestWindowFeature must come before setContentView, or Android throws.
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.owner_lookup);
            lookUpDialog.setCancelable(false);
            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);
            et = (EditText) lookUpDialog.findViewById(R.id.searchBox);
            searchBox = et;
            moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
            Button searchBtn = (Button) lookUpDialog.findViewById(R.id.searchBtn);
            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    assignedListAdapter.getFilter().filter(searchBox.getText().toString());
                }
            });
        } else {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.lookup_dialog);
            lookUpDialog.setCancelable(false);
            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);
            et = (EditText) lookUpDialog.findViewById(R.id.searchBox);
            moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        }
        // Looks the button up again in whichever layout was just set, so both branches leave
        // moreBtn pointing at the current dialog.
        moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        isInternetPresent = connectionDetector.isConnectingToInternet();


        // lookupOffset, lookUpSize and campaingsCount must hold decimal integer strings, because
        // Integer.valueOf throws on anything else. campaingsCount has no initial value, so it must
        // be set before a "Campaign name" lookup. Example: offset "20" with a count or size of
        // "50" shows More; offset "50" hides it.
        if (lookUpText.equalsIgnoreCase("Campaign name")) {
            if (Integer.valueOf(lookupOffset) < Integer.valueOf(campaingsCount)) {
                moreBtn.setVisibility(View.VISIBLE);
            } else {
                moreBtn.setVisibility(View.GONE);
            }
        } else {
            // For non-campaign lookups, a size of "0" means no total is known, so More stays
            // hidden.
            if (isInternetPresent) {
                if (Integer.valueOf(lookUpSize) != 0) {
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                        moreBtn.setVisibility(View.VISIBLE);
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                } else {
                    moreBtn.setVisibility(View.GONE);
                }
            }
        }

        // Offline, More is always hidden, even if the campaign check above showed it.
        if (!isInternetPresent) {
            moreBtn.setVisibility(View.GONE);
        }
        // A click checks the same offset and total rules again before starting
        // GetOppCreateLookUpScrollTask. If they no longer pass, the button hides itself instead of
        // loading.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lookUpText.equalsIgnoreCase("Campaign name")) {
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(campaingsCount)) {
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpScrollTask().execute();
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (Integer.valueOf(lookUpSize) != 0) {
                        if (Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                            moreBtn.setVisibility(View.VISIBLE);
                            new GetOppCreateLookUpScrollTask().execute();
                        } else {
                            moreBtn.setVisibility(View.GONE);
                        }
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                }


            }
        });
        popUpHeaderTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        ImageView imageView = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog resets paging, so the next lookup starts again at offset 0.
                lookupOffset = "0";
                lookUpSize = "0";
                lookUpDialog.dismiss();
            }
        });

        // equalsIgnoreCase lets "Campaign Name" here match the "Campaign name" check above.
        if (lookUpText.equalsIgnoreCase("Campaign Name")) {
            popUpHeaderTV.setText("Campaign Name");
            // If the list is null, only the alert is shown. The lookup dialog itself is never
            // shown, because searchTextListener is what shows it.
            if (campaignList != null) {
                String[] records = new String[campaignList.size()];
                for (int i = 0; i < campaignList.size(); i++) {
                    records[i] = campaignList.get(i).getCampaignName();
                }
                searchableAdapter = new SearchableAdapter(this, campaignList);
                listView.setAdapter(searchableAdapter);
                searchTextListener(et, lookUpDialog);
            } else {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No data to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }

        } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
            popUpHeaderTV.setText("Account");
            isInternetPresent = connectionDetector.isConnectingToInternet();
            // Offline, accounts come from the all-lookups JSON cached in shared preferences.
            // Online, the accountList already held is used. If parsing throws, accountList keeps
            // its previous value.
            if (!isInternetPresent) {
                String data = CRMSharedPreferences.getAllLookupsData(this);
                try {
                    AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                    accountList = allLookupsModel.getNewAccountsList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (accountList != null) {
                String[] records = new String[accountList.size()];
                for (int i = 0; i < accountList.size(); i++) {
                    records[i] = accountList.get(i).getCampaignName();
                }
                searchableAdapter = new SearchableAdapter(this, accountList);
                listView.setAdapter(searchableAdapter);
                searchTextListener(et, lookUpDialog);
            } else {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No data to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }

        } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
            popUpHeaderTV.setText("Product Interested");

            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (!isInternetPresent) {
                String data = CRMSharedPreferences.getAllLookupsData(this);
                AllLookupsModel allLookupsModel = null;
                try {
                    allLookupsModel = new AllLookupsModel(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                prodcutIntList = allLookupsModel.getProductIntList();


            }

            if (prodcutIntList != null) {
                String[] records = new String[prodcutIntList.size()];
                for (int i = 0; i < prodcutIntList.size(); i++) {
                    records[i] = prodcutIntList.get(i).getCampaignName();
                    // lookUpId holds each product's id at the same index as its name. It has a
                    // fixed capacity of 1000 entries.
                    lookUpId[i] = prodcutIntList.get(i).getCampaignId();
                }
                searchableAdapter = new SearchableAdapter(this, prodcutIntList);
                listView.setAdapter(searchableAdapter);
                searchTextListener(et, lookUpDialog);
            } else {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No data to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }

        } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
            isInternetPresent = connectionDetector.isConnectingToInternet();

            if (!isInternetPresent) {
                String data = CRMSharedPreferences.getAllLookupsData(this);

                AllLookupsModel allLookupsModel = null;
                try {
                    allLookupsModel = new AllLookupsModel(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                prodcutIntList = allLookupsModel.getProductIntList();
            }
            String[] records = new String[prodcutIntList.size()];
            for (int i = 0; i < prodcutIntList.size(); i++) {
                records[i] = prodcutIntList.get(i).getCampaignName();
            }
            searchableAdapter = new SearchableAdapter(this, prodcutIntList);
            listView.setAdapter(searchableAdapter);
            searchTextListener(et, lookUpDialog);


        } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {

            // Offline, both the assigned-to list and the employee list are rebuilt from the cache.
            // Online, the adapter is built from lookUpDataModel, and employeeList keeps whatever
            // it already held.
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (!isInternetPresent) {
                String data = CRMSharedPreferences.getAllLookupsData(this);
                try {
                    AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                    assignedToList = allLookupsModel.getAssignedToList();
                    employeeList = new AllLookupsModel(data).getEmployeeList();
                    assignedListAdapter = new AssignedListAdapter(CreateNewOpportunityActivity.this, assignedToList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {

                assignedToList = lookUpDataModel.getAssignedToList();
                assignedListAdapter = new AssignedListAdapter(CreateNewOpportunityActivity.this, lookUpDataModel.getAssignedToList());
            }

            // Whether the dialog opens depends on employeeList, even though the rows shown come
            // from assignedToList.
            if (employeeList != null) {
                String[] records = new String[employeeList.size()];
                popUpHeaderTV.setText("Employees");
                for (int i = 0; i < employeeList.size(); i++) {
                    records[i] = employeeList.get(i).getCampaignName();
                    // After the loop, assignId holds the id of the last employee in the list.
                    assignId = employeeList.get(i).getCampaignId();
                }
                listView.setAdapter(assignedListAdapter);
                lookUpDialog.show();

                // Only an emptied box triggers filtering here, which restores the full list.
                // Non-empty text is filtered only by the search button.
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String text = editable.toString();

                        if (text.isEmpty()) {
                            assignedListAdapter.getFilter().filter(editable);
                        }
                    }
                });

            } else {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No data to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }
        }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Any selection resets paging, matching what the close icon does.
                lookupOffset = "0";
                lookUpSize = "0";

                // The product id is found by matching the displayed name case-insensitively. If
                // several names match, the last one wins.
                if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    TextView tv = (TextView) view.findViewById(R.id.product_list_item);
                    String productName = tv.getText().toString();
                    dynamicTextView.setText(productName);
                    int selected = allViewInstance.indexOf(dynamicTextView);
                    // reteriving productId Here
                    if (!isInternetPresent) {
                        String data = CRMSharedPreferences.getAllLookupsData(CreateNewOpportunityActivity.this);
                        AllLookupsModel allLookupsModel = null;
                        try {
                            allLookupsModel = new AllLookupsModel(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        prodcutIntList = allLookupsModel.getProductIntList();

                    }
                    // Offline, prodcutIntList was just replaced from the cache. Online, it must
                    // already be loaded.
                    for (LookUpDataValues lookUpDataValues : prodcutIntList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(productName)) {
                            productIdOfPlusIcon = lookUpDataValues.getCampaignId();
                        }
                    }
                    lookUpDialog.dismiss();
                } else if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    TextView tv = (TextView) view.findViewById(R.id.product_list_item);
                    String campaignName = tv.getText().toString();
                    dynamicTextView.setText(campaignName);


                    // campaignId takes the last case-insensitive name match. If nothing matches,
                    // it keeps its previous value.
                    for (LookUpDataValues lookUpDataValues : campaignList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(campaignName)) {
                            campaignId = lookUpDataValues.getCampaignId();
                        }
                    }


                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    // Every matching id is appended to productIdsList, so choosing the same
                    // product twice adds it twice. productId keeps only the last match.
                    isProductSelected = true;
                    TextView tv = (TextView) view.findViewById(R.id.product_list_item);
                    String productName = tv.getText().toString();

                    dynamicTextView.setText(productName);
                    dynamicTextView.setTextColor(getResources().getColor(R.color.black));

                    // getting productId
                    if (!isInternetPresent) {
                        String data = CRMSharedPreferences.getAllLookupsData(CreateNewOpportunityActivity.this);
                        AllLookupsModel allLookupsModel = null;
                        try {
                            allLookupsModel = new AllLookupsModel(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        prodcutIntList = allLookupsModel.getProductIntList();

                    }
                    for (LookUpDataValues lookUpDataValues : prodcutIntList) {
                        if (lookUpDataValues.getCampaignName().equalsIgnoreCase(productName)) {
                            productIdsList.add(lookUpDataValues.getCampaignId());
                            productId = lookUpDataValues.getCampaignId();
                        }
                    }


                } else if (lookUpText.equalsIgnoreCase("Account") || lookUpText.equalsIgnoreCase("customer")) {
                    TextView tv = (TextView) view.findViewById(R.id.product_list_item);
                    String acccountName = tv.getText().toString();
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if (isInternetPresent) {
                        // The display text is "A00" + id + "-" + name. For example, id 15 and name
                        // Acme give "A0015-Acme". The id is read by the clicked row's position in
                        // accountList.
                        dynamicTextView.setText("A00" + accountList.get(position).getCampaignId() + "-" + acccountName);
                    }
                    if (!isInternetPresent) {
                        String data = CRMSharedPreferences.getAllLookupsData(CreateNewOpportunityActivity.this);
                        AllLookupsModel allLookupsModel = null;
                        try {
                            allLookupsModel = new AllLookupsModel(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        accountList = allLookupsModel.getNewAccountsList();
                        dynamicTextView.setText("A00" + accountList.get(position).getCampaignId() + "-" + acccountName);

                    }

                    // accountId is found by name, and the last case-insensitive match wins.
                    String[] records = new String[accountList.size()];
                    for (int i = 0; i < accountList.size(); i++) {
                        if (accountList.get(i).getCampaignName().equalsIgnoreCase(acccountName)) {
                            accountId = accountList.get(i).getCampaignId();
                        }
                    }

                } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
                    TextView tv = (TextView) view.findViewById(R.id.empNameValue);
                    String empName = tv.getText().toString();
                    dynamicTextView.setText(empName);
                    // getting assignId

                    isInternetPresent = connectionDetector.isConnectingToInternet();

                    // Offline, names are matched against the cached assigned-to list. Online, they
                    // are matched against the list loaded when the dialog opened.
                    if (!isInternetPresent) {
                        String data = CRMSharedPreferences.getAllLookupsData(CreateNewOpportunityActivity.this);
                        try {
                            AllLookupsModel allLookupsModel = new AllLookupsModel(data);
                            assignedToList = allLookupsModel.getAssignedToList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Unlike the other lookups, the first matching name wins here because of the
                    // break.
                    for (AssignedToModel model : assignedToList) {
                        if (model.getEmpName().equalsIgnoreCase(empName)) {
                            assignedId = model.getEmpId();
                            break;
                        }
                    }

                } else {
                    // For all other lookup types, the account-name input is cleared. The clicked
                    // row must be an AppCompatTextView whose text is a String, or the casts below
                    // throw.
                    if (enterAccountNameET != null) {
                        enterAccountNameET.setText("");
                    }
                    AppCompatTextView appCompatTextView = (AppCompatTextView) view;
                    String value = (String) appCompatTextView.getText();
                    dynamicTextView.setText(value);
                }

                lookUpDialog.dismiss();
            }
        });

    }

    /**
     * Adds a per-keystroke filter on searchableAdapter, then shows the dialog. Each call adds
     * another watcher to the given EditText.
     */
    public void searchTextListener(EditText et, Dialog lookUpDialog) {

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher can fire before any adapter has been set, so a null adapter is
                // skipped.
                if (searchableAdapter != null) {
                    searchableAdapter.getFilter().filter(editable);
                }
            }
        });
        lookUpDialog.show();
    }
}
