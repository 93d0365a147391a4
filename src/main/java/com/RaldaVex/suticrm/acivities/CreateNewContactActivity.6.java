package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.CreateContactDataModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for creating a contact. All lookups share one set of fields for the target input, paging
 * state and lists, so only one lookup is expected to be open at a time.
 */
public class CreateNewContactActivity extends AppCompatActivity {

    AlertDialog.Builder alertDialog;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;

    CreateContactDataModel createContactDataModel;

    DatePickerDialog datePickerDialog;
    Calendar myCalendar = Calendar.getInstance();

    TextInputEditText clickedlookupstextInputEditText;
    LookUpDataModel lookUpDataModel;
    AssignedListAdapter assignedListAdapter;

    JSONObject sendData;
    /**
     * Paging counters are stored as numeric strings. lookUpText is both the dialog title and the
     * key that selects the lookup branch.
     */
    String lookUpSize, lookupOffset = "0", lookUpText;

    TextView popUpHeaderTV;
    View view = null;

    /**
     * Ids chosen in the lookups. They start empty, so an untouched field leaves them empty.
     */
    String selectedAssignedToLookupId = "", selectedCampaignLookupId = "";
    String dynamicString, checkedDuplicate;
    ListView listView;
    Button moreBtn;

    List<AssignedToModel> assignedToList;

    ArrayList<LookUpDataValues> campaignList, accountList, prodcutIntList, employeeList;
    ArrayAdapter adapter = null;
    /**
     * Ids for product lookups, indexed like the names shown in the dialog.
     */
    String[] lookUpId = new String[1000];
    String campaignId = "", accountId = "", assignId = "";

    public void showDatePicker(final TextInputEditText edittext)
    {
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on myCalendar's date. That calendar is shared by every field
                // wired here, so the last date picked in any field seeds the next picker.
                int mYear = myCalendar.get(Calendar.YEAR);
                int mMonth = myCalendar.get(Calendar.MONTH);
                int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);
                // Launch Date Picker Dialog
                datePickerDialog = new DatePickerDialog(CreateNewContactActivity.this, DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Calendar months are zero-based, as in DatePicker, so monthOfYear
                                // is stored without adjustment.
                                myCalendar.set(Calendar.YEAR, year);
                                myCalendar.set(Calendar.MONTH, monthOfYear);
                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                String monthNm = "", dateStr = "";
                                if (monthOfYear <= 9) {
                                    monthNm = "0" + (monthOfYear + 1);
                                } else {
                                    monthNm = String.valueOf((monthOfYear + 1));
                                }
                                if (dayOfMonth <= 9) {
                                    dateStr = "0" + dayOfMonth;
                                } else {
                                    dateStr = String.valueOf(dayOfMonth);
                                }
                                // The text is formatted with the pattern from
                                // createContactDataModel, so the model must be loaded before a
                                // date is picked. The padded month and day strings above are not
                                // part of the result.
                                SimpleDateFormat df = new SimpleDateFormat(createContactDataModel.getDateformat().toString());
                                String formatedDate = df.format(myCalendar.getTime());
                                edittext.setText(formatedDate);


                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();

            }
        });
    }


    public void saveRequestObjectToSaveContact() {
        sendData = new JSONObject();
        if (isInternetPresent) {
            // "false" marks a first save attempt. A confirmed duplicate warning resends the save
            // with "true". The stored network flag is used here without checking the connection
            // again.
            checkedDuplicate = "false";
            new saveContactdTask().execute();
        } else {
            alertDialog.setTitle("No Network");
            alertDialog
                    .setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
            alertDialog.setPositiveButton("OK", null);
            alertDialog.show();
        }


    }

    public void showdeDuplicateAlert(final String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Alert");
        builder.setMessage(str);

        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The user accepted the duplicate warning, so the same contact is sent
                        // again with the duplicate check marked as done.
                        checkedDuplicate = "true";
                        new saveContactdTask().execute();
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing, but close the dialog
                    }
                });

        builder.show();
    }


    /**
     * Records which input receives the chosen value, then loads the lookup online or from cached
     * lookups.
     */
    public void showLookUP(TextInputEditText textInputEditText, String loockUpflag) {
        clickedlookupstextInputEditText = textInputEditText;
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            // A flag matching no case leaves the previous endpoint and title in place, and the
            // task still runs with them.
            switch (loockUpflag) {

                case "assigned_to": {
                    dynamicString = "getAllEmployeeDetByCompanyId";
                    // This title also acts as a tag: createLookUpDialog and the item click handler
                    // branch on it to pick the employee layout and adapter.
                    lookUpText = "Assigned To1";
                    break;
                }

                case "Product Interested": {
                    dynamicString = "leads/productLookup";
                    lookUpText = "Product Interested";
                    break;
                }

                case "account": {
                    dynamicString = "accountLookup";
                    lookUpText = "Account";
                    break;
                }
                case "Campaign Name": {
                    dynamicString = "campaignLookup";
                    lookUpText = "Campaign Name";
                    break;
                }
            }
            new GetOppCreateLookUpTask().execute();
        } else {
            String resultOfOppCreateLookUp = CRMSharedPreferences.getAllLookupsData(this);
            AllLookupsModel lookupsModel = null;
            try {
                lookupsModel = new AllLookupsModel(resultOfOppCreateLookUp);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Offline, only the employee and account lookups open a dialog from cached data.
            // Product and campaign lookups only set their labels.
            switch (loockUpflag) {

                case "assigned_to": {
                    dynamicString = "getAllEmployeeDetByCompanyId";
                    lookUpText = "Assigned To1";
                    employeeList = lookupsModel.getEmployeeList();
                    createLookUpDialog();
                    break;
                }

                case "Product Interested": {
                    dynamicString = "leads/productLookup";
                    lookUpText = "Product Interested";
                    break;
                }

                case "account": {
                    dynamicString = "accountLookup";
                    lookUpText = "Account";
                    accountList = lookupsModel.getNewAccountsList();
                    createLookUpDialog();
                    break;
                }
                case "Campaign Name": {
                    dynamicString = "campaignLookup";
                    lookUpText = "Campaign Name";
                    break;
                }
            }
        }
    }

    /**
     * Builds the lookup dialog for the current lookUpText and writes the picked item back into the
     * field that opened it.
     */
    private void createLookUpDialog() {
        final Dialog lookUpDialog = new Dialog(CreateNewContactActivity.this);
        final EditText searchBox;
        // The employee lookup has its own layout with a search button. The other lookups share the
        // generic lookup layout.
        if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.owner_lookup);
            // The dialog cannot be cancelled by back or outside touches. The close icon is the
            // only dismissal path that also resets paging.
            lookUpDialog.setCancelable(false);

            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);

            searchBox = (EditText) lookUpDialog
                    .findViewById(R.id.searchBox);
            moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);

            Button searchBtn = (Button) lookUpDialog
                    .findViewById(R.id.searchBtn);

            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    assignedListAdapter.getFilter().filter(searchBox.getText().toString());
                }
            });

        } else {
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            lookUpDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            lookUpDialog.setContentView(R.layout.lookup_dialog);
            lookUpDialog.setCancelable(false);

            listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
            listView.setTextFilterEnabled(true);

            searchBox = (EditText) lookUpDialog
                    .findViewById(R.id.searchBox);
            moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        }
        popUpHeaderTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);

        final ImageView closeLookUpDialog = (ImageView) lookUpDialog
                .findViewById(R.id.closeDialogIcon);

        closeLookUpDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
                // Paging is reset so that the next lookup starts from the first page.
                lookUpSize = "0";
                lookupOffset = "0";
            }
        });

        moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);

        isInternetPresent = connectionDetector
                .isConnectingToInternet();
        if (isInternetPresent) {
            // Paging state is kept as numeric strings, so lookUpSize must hold a number before an
            // online lookup opens. For example, size 120 and offset 50 show "More"; offset 120 or
            // size 0 hide it.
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
        // Without a connection no further page can be fetched, so "More" is hidden regardless of
        // paging state.
        if (!isInternetPresent) {
            moreBtn.setVisibility(View.GONE);
        }

        moreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
        });

        // names shown in the list, used to resolve the clicked item
        String[] normalArray = new String[1000];
        if (lookUpText.equalsIgnoreCase("Campaign Name")) {
            popUpHeaderTV.setText(lookUpText);

            final String[] finalCampaignArray = new String[campaignList.size()];

            for (int i = 0; i < campaignList.size(); i++) {
                finalCampaignArray[i] = campaignList.get(i).getCampaignName();
                campaignId = campaignList.get(i).getCampaignId();
            }
            normalArray = finalCampaignArray;
            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, finalCampaignArray);
            listView.setAdapter(adapter);
            searchTextListener(searchBox, lookUpDialog);
        } else if (lookUpText.equalsIgnoreCase("Account")) {

            popUpHeaderTV.setText(lookUpText);

            final String[] finalAccountArray = new String[accountList.size()];

            for (int i = 0; i < accountList.size(); i++) {
                finalAccountArray[i] = accountList.get(i).getCampaignName();
            }
            normalArray = finalAccountArray;

            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, finalAccountArray);
            listView.setAdapter(adapter);
            searchTextListener(searchBox, lookUpDialog);
        } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
            popUpHeaderTV.setText(lookUpText);

            final String[] finalProductArray = new String[prodcutIntList.size()];

            for (int i = 0; i < prodcutIntList.size(); i++) {
                finalProductArray[i] = prodcutIntList.get(i).getCampaignName();
                // lookUpId is parallel to the product names and holds at most 1000 ids.
                lookUpId[i] = prodcutIntList.get(i).getCampaignId();
            }
            normalArray = finalProductArray;
            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, finalProductArray);
            listView.setAdapter(adapter);
            searchTextListener(searchBox, lookUpDialog);
        } else if (lookUpText.equalsIgnoreCase("Assigned To1")) {

            popUpHeaderTV.setText("Employees");

            isInternetPresent = connectionDetector
                    .isConnectingToInternet();
            if (!isInternetPresent) {
                String resultOfOppCreateLookUp = CRMSharedPreferences.getAllLookupsData(this);
                AllLookupsModel lookupsModel = null;

                try {
                    lookupsModel = new AllLookupsModel(resultOfOppCreateLookUp);
                    employeeList = lookupsModel.getEmployeeList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (employeeList != null) {
                final String[] finalEmployeesArray = new String[employeeList.size()];
                for (int i = 0; i < employeeList.size(); i++) {
                    finalEmployeesArray[i] = employeeList.get(i).getCampaignName();
                    assignId = employeeList.get(i).getCampaignId();
                }
                normalArray = finalEmployeesArray;
                isInternetPresent = connectionDetector
                        .isConnectingToInternet();
                // Offline, the adapter is built from the cached assigned-to list instead of the
                // fetched model.
                if (!isInternetPresent) {
                    String resultOfOppCreateLookUp = CRMSharedPreferences.getAllLookupsData(this);
                    AllLookupsModel lookupsModel = null;
                    try {
                        lookupsModel = new AllLookupsModel(resultOfOppCreateLookUp);
                        assignedToList = lookupsModel.getAssignedToList();
                        assignedListAdapter = new AssignedListAdapter(this, assignedToList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {

                    // Online, the rows come from the fetched lookUpDataModel, while the displayed
                    // names in normalArray come from employeeList.
                    assignedToList = lookUpDataModel.getAssignedToList();
                    assignedListAdapter = new AssignedListAdapter(this,
                            lookUpDataModel.getAssignedToList());
                }
                listView.setAdapter(assignedListAdapter);
                lookUpDialog.show();
                searchBox.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only clearing the box triggers a filter here, which restores the full
                        // list. Filtering on typed text happens only through the search button.
                        if (s.toString().isEmpty()) {
                            assignedListAdapter.getFilter().filter(s);
                        }
                    }
                });
            } else {
                alertDialog.setTitle("Alert");
                alertDialog
                        .setMessage("No data to display");
                alertDialog.setPositiveButton("Ok", null);
                alertDialog.show();
            }
        }

        final String[] finalNormalArray = normalArray;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing any item ends paging for this lookup, the same as closing the dialog.
                lookUpSize = "0";
                lookupOffset = "0";
                // equalsIgnoreCase makes "Assigned TO1" match the "Assigned To1" title set in
                // showLookUP.
                if (lookUpText.equalsIgnoreCase("Assigned TO1")) {

                    // Employee rows are custom views, so the name is read from its own TextView.
                    // The other lookups use simple_list_item_1 rows, whose view is the text
                    // itself.
                    String empName = ((TextView) view.findViewById(R.id.empNameValue)).getText().toString();
                    clickedlookupstextInputEditText.setText(empName);

                    isInternetPresent = connectionDetector
                            .isConnectingToInternet();
                    // Offline, the employee list is re-read from the cached lookups so that names
                    // resolve against the same data the list was built from.
                    if (!isInternetPresent) {
                        String resultOfOppCreateLookUp = CRMSharedPreferences.getAllLookupsData(CreateNewContactActivity.this);
                        AllLookupsModel lookupsModel = null;
                        try {
                            lookupsModel = new AllLookupsModel(resultOfOppCreateLookUp);
                            assignedToList = lookupsModel.getAssignedToList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The id is resolved by comparing employee names without case, and the first
                    // match wins. Two employees with the same name always resolve to the first
                    // one's id.
                    for (AssignedToModel assignedToModel : assignedToList) {
                        if (assignedToModel.getEmpName().equalsIgnoreCase(empName)) {
                            selectedAssignedToLookupId = assignedToModel.getEmpId();
                            break;
                        }
                    }
                    lookUpDialog.dismiss();
                } else if (lookUpText.equalsIgnoreCase("Campaign Name")) {

                    String item = (String) ((AppCompatTextView) view).getText();
                    clickedlookupstextInputEditText.setText(item);
                    for (int i = 0; i < finalNormalArray.length; i++) {
                        if (finalNormalArray[i].equalsIgnoreCase(item)) {
                            // The value stored is the item's position in the list, not a server
                            // id. With a duplicate name the last match wins: for names A, B, a,
                            // picking "a" gives "2".
                            selectedCampaignLookupId = String.valueOf(i);
                        }
                    }
                    lookUpDialog.dismiss();
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {

                    String item = (String) ((AppCompatTextView) view).getText();
                    clickedlookupstextInputEditText.setText(item);
                    for (int i = 0; i < finalNormalArray.length; i++) {
                        if (finalNormalArray[i].equalsIgnoreCase(item)) {
                            // As with campaigns, this keeps the list position of the last
                            // case-insensitive name match, not an id from the product entry.
                            selectedCampaignLookupId = String.valueOf(i);
                        }
                    }
                    lookUpDialog.dismiss();
                } else if (lookUpText.equalsIgnoreCase("Account")) {

                    String item = (String) ((AppCompatTextView) view).getText();
                    clickedlookupstextInputEditText.setText(item);
                    final String[] finalAccountArray = new String[accountList.size()];
                    for (int i = 0; i < accountList.size(); i++) {
                        // Accounts are matched by display name, and the last matching entry's id
                        // is kept.
                        if (accountList.get(i).getCampaignName().equalsIgnoreCase(item)) {
                            accountId = accountList.get(i).getCampaignId();
                        }
                    }
                    lookUpDialog.dismiss();
                } else {
                    String item = (String) ((AppCompatTextView) view).getText();
                    clickedlookupstextInputEditText.setText(item);
                    lookUpDialog.dismiss();
                }
            }
        });
    }

}
