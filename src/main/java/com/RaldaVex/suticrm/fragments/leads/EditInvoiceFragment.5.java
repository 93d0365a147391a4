package com.RaldaVex.suticrm.fragments.leads;

import android.app.Dialog;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.invoice_models.EditInvoiceModel;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

public class EditInvoiceFragment extends Fragment implements View.OnClickListener {


    TextInputEditText countryEditText, alternateCountryET;

    MaterialSpinner materialSpinner;

    CustomSpinnerAdapter spinnerAdapter;
    CustomSpinnerAdapter leadStatusSpinnerAdapter;
    CustomSpinnerAdapter industryTypeSpinnerAdapter;
    CustomSpinnerAdapter companyTypeSpinnserAdapter;
    CustomSpinnerAdapter revenueSpinnerAdapter;
    CustomSpinnerAdapter activitiesSpinnserAdapter;
    CustomSpinnerAdapter noOfEmployeeSpinnerAdapter;
    CustomSpinnerAdapter contactRefSpinnerAdapter;
    CustomSpinnerAdapter pipeLineSpinnerAdapter;


    Button moreBtn;

    ArrayList<DropDownModel> alternateCountryList, primeryCountryList, invoiceStatusList,
            pipeLineList, contactRefList, industryTypeList, companyTypeList, revenueList,
            activitiesList, noOfEmployeeList, arrayList;

    EditInvoiceModel editInvoiceDataModel;

    /**
     * This flag is set when a lookup is triggered by a tap. It is cleared as soon as a country
     * picker has been opened.
     */
    boolean isComingFromOnClick;

    /**
     * An empty string means no alternate country has been picked in this fragment yet.
     */
    String selectedAlternateCountryId = "";

    String fieldId;

    JSONObject newlyAddedDropdownMap;

    GetInvoiceCreateTask getInvoiceCreateTask;
    GetOppCreateLookUpScrollTask getOppCreateLookUpTask;
    ListPriceTask listPriceTask;


    private void createDialogForAlternateCountry() {
        // The lookup label stays "Country" even though this dialog's header reads "Alternate
        // Country".
        lookUpText = "Country";
        final Dialog lookUpDialog = new Dialog(getActivity());

        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the lookup_dialog layout draw its own background.
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);

        Button dialogMoreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        // The shared lookup layout's More button is hidden in this dialog.
        dialogMoreBtn.setVisibility(View.GONE);

        TextView headerTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);

        headerTV.setText("Alternate Country");

        ListView lookUpLV = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
        lookUpLV.setTextFilterEnabled(true);

        EditText searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);

        ImageView closeIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                lookUpDialog.dismiss();
            }

        });

        // Both arrays follow alternateCountryList's order, so adapter rows start out at the same
        // index as the model entries.
        String nameArray1[] = new String[alternateCountryList.size()];
        String idArray1[] = new String[alternateCountryList.size()];

        for (int i = 0; i < alternateCountryList.size(); i++) {
            nameArray1[i] = alternateCountryList.get(i).getCategory();
            idArray1[i] = alternateCountryList.get(i).getId();
        }


        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, nameArray1);
        lookUpLV.setAdapter(adapter);
        searchTextListener(searchBox, lookUpDialog);

        // The item listener is attached after show(). Clicks are delivered on the UI thread only
        // after this method returns, so none can be missed.
        lookUpDialog.show();


        lookUpLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's text is read instead of using position, because text filtering on this
                // list can make a row's position differ from its index in alternateCountryList.
                // The cast relies on simple_list_item_1 rows being inflated as AppCompatTextView
                // under an AppCompat theme.
                String selectedCountry = (String) ((AppCompatTextView) view).getText();
                alternateCountryET.setText(selectedCountry);

                // The id is found again by display name, so two countries with the same name
                // resolve to the same entry.
                int selectedPostition = getIndexOfCountry(alternateCountryList, selectedCountry);
                selectedAlternateCountryId = alternateCountryList.get(selectedPostition).getId();
                // Both fields get the same id.
                alternateCountryId = alternateCountryList.get(selectedPostition).getId();

                lookUpDialog.dismiss();
            }
        });
    }


    public void assignValuesToDropDown(String fieldValue) {
        DropDownModel pleaseSelectObj = new DropDownModel("0", "Please Select");

        // Switching on a String throws NullPointerException when fieldId is null. Several branches
        // also call fieldValue.isEmpty(), so fieldValue must be non-null.
        switch (fieldId) {

            case "industry_type":
                industryTypeList = editInvoiceDataModel.getIndustryTypeList();
                // These lists get no placeholder, and position 0 is selected. An empty list leaves
                // the spinner's previous adapter in place.
                if (!industryTypeList.isEmpty()) {
                    industryTypeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), industryTypeList);
                    materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    industryTypeSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("industry_type");

                break;


            case "company_Type":
                companyTypeList = editInvoiceDataModel.getCompanyTypeList();
                if (!companyTypeList.isEmpty()) {
                    companyTypeSpinnserAdapter = new CustomSpinnerAdapter(getActivity(), companyTypeList);
                    materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    companyTypeSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;


            case "revenue":
                revenueList = editInvoiceDataModel.getRevenueList();
                if (!revenueList.isEmpty()) {
                    revenueSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), revenueList);
                    materialSpinner.setAdapter(revenueSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    revenueSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;


            case "activities":
                activitiesList = editInvoiceDataModel.getActivitiesList();
                if (!activitiesList.isEmpty()) {
                    activitiesSpinnserAdapter = new CustomSpinnerAdapter(getActivity(), activitiesList);
                    materialSpinner.setAdapter(activitiesSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    activitiesSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;


            case "no_of_employees":
                noOfEmployeeList = editInvoiceDataModel.getNoOfEmployeeList();
                if (!noOfEmployeeList.isEmpty()) {
                    noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), noOfEmployeeList);
                    materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;


            case "pipeline_stage":

                pipeLineList = editInvoiceDataModel.getPipeLineList();

                // A null list leaves the spinner untouched.
                if (pipeLineList != null) {
                    if (pipeLineList.size() > 0) {
                        Collections.sort(pipeLineList, new Comparator<DropDownModel>() {
                            public int compare(DropDownModel obj1, DropDownModel obj2) {
                                return (obj1.getCategory().compareTo(obj2.getCategory()));
                            }
                        });
                    }
                    // The placeholder with id "0" is inserted after sorting, so it stays at index
                    // 0 whatever the category names are. This changes the list the model returned.
                    pipeLineList.add(0, pleaseSelectObj);

                    if (!pipeLineList.isEmpty()) {
                        pipeLineSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), pipeLineList);
                        materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                        // Position 1 is selected after the placeholder was inserted at index 0.
                        materialSpinner.setSelection(1);
                        pipeLineSpinnerAdapter.notifyDataSetChanged();
                    }
                }


                break;


            case "contact_reference":

                contactRefList = editInvoiceDataModel.getContactRefList();

                if (contactRefList != null) {
                    if (contactRefList.size() > 0) {
                        Collections.sort(contactRefList, new Comparator<DropDownModel>() {
                            public int compare(DropDownModel obj1, DropDownModel obj2) {
                                return (obj1.getCategory().compareTo(obj2.getCategory()));
                            }
                        });
                    }
                    contactRefList.add(0, pleaseSelectObj);

                    if (!contactRefList.isEmpty()) {
                        contactRefSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), contactRefList);
                        materialSpinner.setAdapter(contactRefSpinnerAdapter);
                        materialSpinner.setSelection(1);
                        contactRefSpinnerAdapter.notifyDataSetChanged();
                    }
                }

                break;

            case "invoice_status":
                invoiceStatusList = editInvoiceDataModel.getInvoiceStatusList();

                if (invoiceStatusList != null) {
                    // Sorting is skipped for zero or one entry.
                    if (invoiceStatusList.size() > 1) {
                        Collections.sort(invoiceStatusList, new Comparator<DropDownModel>() {
                            public int compare(DropDownModel obj1, DropDownModel obj2) {
                                // Ids are compared as strings, so the order is lexicographic: ids
                                // "2", "10", "1" sort to "1", "10", "2".
                                return (obj1.getId().compareTo(obj2.getId()));
                            }
                        });
                    }

                    if (!fieldValue.isEmpty()) {
                        if (invoiceStatusList != null && !invoiceStatusList.isEmpty()) {
                            leadStatusSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), invoiceStatusList);
                            materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                            for (int i = 0; i < invoiceStatusList.size(); i++) {
                                if (invoiceStatusList.get(i).getId().equals(fieldValue)) {

                                    // The spinner position is the list index plus one, so the
                                    // match at index 0 selects position 1. If no id matches, the
                                    // adapter is still replaced but no selection is made.
                                    materialSpinner.setSelection(i + 1);
                                    leadStatusSpinnerAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    } else {
                        if (invoiceStatusList != null && !invoiceStatusList.isEmpty()) {

                            leadStatusSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), invoiceStatusList);
                            materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                            materialSpinner.setSelection(1);
                            leadStatusSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                }
                System.out.println("invoice_status");

                break;
            case "primary_country":

                primeryCountryList = editInvoiceDataModel.getPrimaryCountryList();

                if (!fieldValue.isEmpty()) {
                    if (primeryCountryList != null && !primeryCountryList.isEmpty()) {

                        // A data load that was not started from a click only shows the stored
                        // country's name. A click opens the picker instead, and the flag is
                        // cleared so the next load does not reopen it.
                        if (!isComingFromOnClick) {
                            for (int i = 0; i < primeryCountryList.size(); i++) {
                                if (primeryCountryList.get(i).getId().equals(fieldValue)) {
                                    countryEditText.setText(primeryCountryList.get(i).getCategory());
                                    break;
                                }
                            }
                        } else {
                            createDialogForCountry();
                            isComingFromOnClick = false;
                        }
                    }
                    // Leaving here skips the sort below, so the list is sorted by name only when
                    // fieldValue is empty.
                    break;
                } else {
                    if (primeryCountryList != null) {
                        if (primeryCountryList.size() > 1) {
                            Collections.sort(primeryCountryList, new Comparator<DropDownModel>() {
                                public int compare(DropDownModel obj1, DropDownModel obj2) {
                                    return (obj1.getCategory().compareTo(obj2.getCategory()));
                                }
                            });
                        }
                    }
                }
                // Reached only with an empty fieldValue. The picker then opens over the freshly
                // sorted list.
                if (primeryCountryList != null && !primeryCountryList.isEmpty() && isComingFromOnClick) {
                    createDialogForCountry();
                    isComingFromOnClick = false;
                }
                break;
            case "alternate_country":

                alternateCountryList = editInvoiceDataModel.getAlternateCountryList();

                if (!fieldValue.isEmpty()) {
                    if (alternateCountryList != null && !alternateCountryList.isEmpty()) {

                        if (!isComingFromOnClick) {
                            for (int i = 0; i < alternateCountryList.size(); i++) {
                                if (alternateCountryList.get(i).getId().equals(fieldValue)) {
                                    alternateCountryET.setText(alternateCountryList.get(i).getCategory());
                                    alternateCountryET.getText().toString();
                                    break;
                                }
                            }
                        } else {
                            createDialogForAlternateCountry();
                            isComingFromOnClick = false;
                        }
                    }
                    // As with the primary country, this break skips the name sort, and the list
                    // keeps the model's order.
                    break;
                } else {
                    if (alternateCountryList != null) {
                        if (alternateCountryList.size() > 1) {
                            Collections.sort(alternateCountryList, new Comparator<DropDownModel>() {
                                public int compare(DropDownModel obj1, DropDownModel obj2) {
                                    return (obj1.getCategory().compareTo(obj2.getCategory()));
                                }
                            });
                        }
                    }
                }

                // Reached only with an empty fieldValue. The picker opens over the name-sorted
                // list and the click flag is reset.
                if (alternateCountryList != null && !alternateCountryList.isEmpty() && isComingFromOnClick) {
                    createDialogForAlternateCountry();
                    isComingFromOnClick = false;
                }
                break;
            default:

                try {
                    // Entries under fieldId map option id to label, and the keys become
                    // DropDownModel ids. If the map is null or has no entry for fieldId, arrayList
                    // keeps what an earlier call left in it.
                    if (newlyAddedDropdownMap != null && !newlyAddedDropdownMap.isNull(fieldId)) {
                        arrayList = new ArrayList<>();

                        JSONObject currentObj = newlyAddedDropdownMap.getJSONObject(fieldId);
                        Iterator<String> iterator = currentObj.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();

                            System.out.println("key name " + key);
                            // Keys whose value is JSON null are skipped, so they never appear as
                            // options.
                            if (!currentObj.isNull(key)) {
                                arrayList.add((new DropDownModel(key, currentObj.getString(key))));
                            }
                        }
                    }

                    if (arrayList != null && !arrayList.isEmpty()) {
                        if (!fieldValue.isEmpty()) {
                            spinnerAdapter = new CustomSpinnerAdapter(getActivity(), arrayList);
                            materialSpinner.setAdapter(spinnerAdapter);
                            for (int i = 0; i < arrayList.size(); i++) {
                                if (arrayList.get(i).getId().equals(fieldValue)) {
                                    // Same plus-one offset as the invoice status list. If no id
                                    // equals fieldValue, the previous selection is left as it is.
                                    materialSpinner.setSelection(i + 1);
                                    spinnerAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        } else {
                            if (!newlyAddedDropdownMap.isNull(fieldId)) {
                                arrayList = new ArrayList<>();

                                JSONObject currentObj = newlyAddedDropdownMap.getJSONObject(fieldId);
                                Iterator<String> iterator = currentObj.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();

                                    System.out.println("key name " + key);
                                    if (!currentObj.isNull(key)) {
                                        arrayList.add((new DropDownModel(key, currentObj.getString(key))));
                                    }
                                }
                            }

                            if (arrayList.size() > 1) {
                                // JSONObject key order is not fixed, so this branch sorts by id,
                                // again as strings. The branch for a non-empty fieldValue keeps
                                // key order.
                                Collections.sort(arrayList, new Comparator<DropDownModel>() {
                                    public int compare(DropDownModel obj1, DropDownModel obj2) {
                                        return (obj1.getId().compareTo(obj2.getId()));
                                    }
                                });
                            }

                            if (!arrayList.isEmpty()) {
                                spinnerAdapter = new CustomSpinnerAdapter(getActivity(), arrayList);
                                materialSpinner.setAdapter(spinnerAdapter);
                                materialSpinner.setSelection(1);
                                spinnerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    public void noRecordsDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("Alert");
        builder.setMessage("No records to display");
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton("OK", null);
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }


    String lookUpText = null;
    ArrayAdapter adapter = null;
    String alternateCountryId = "";


    /**
     * Each task field stays null until its task is created, hence the checks. Cancelling stops
     * loads that are still running from delivering results to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getInvoiceCreateTask != null) {
            getInvoiceCreateTask.cancel(true);
        }

        if (getOppCreateLookUpTask != null) {
            getOppCreateLookUpTask.cancel(true);
        }

        if (listPriceTask != null) {
            listPriceTask.cancel(true);
        }
    }

}
