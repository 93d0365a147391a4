package com.RaldaVex.suticrm.fragments.leads;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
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
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.adapters.SearchableAdapter;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.EditLeadDataModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment fills the contact fields of a lead. Each dropdown is filled by setting fieldId and
 * selectedCategoryId and then calling assignValuesToDropDown.
 */
public class ContactFragment extends Fragment {
    TextInputEditText
            countryEditText,
            clickedlookupstextInputEditText;
    ArrayList<LookUpDataValues> campaignList, prodcutIntList;
    ArrayList<DropDownModel> primeryCountryList, companyTypeList, revenueList, noOfEmployeeList, leadStatusList, leadSourceList, activitiesList, industryTypeList;
    CustomSpinnerAdapter spinnerAdapter, leadStatusSpinnerAdapter, leadSourceSpinnerAdapter, activitiesSpinnserAdapter, companyTypeSpinnserAdapter, industryTypeSpinnerAdapter, revenueSpinnerAdapter, noOfEmployeeSpinnerAdapter;
    Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog datePickerDialog;
    EditLeadDataModel editLeadDataModel;
    String fieldId;
    MaterialSpinner materialSpinner;
    String selectedCategoryId;
    ArrayList<DropDownModel> arrayList;
    JSONObject newlyAddedDropdownMap;

    AlertDialog.Builder alertDialog;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    String dynamicString;

    // state of the paged lookup currently shown
    String lookupOffset = "0";
    String lookUpSize;
    LookUpDataModel lookUpDataModel;

    boolean morebtnClicked;


    String lookUpText;

    ListView listView;
    String[] countryArray, countryIdsArray;
    /**
     * An empty string means no country has been chosen or restored.
     */
    String selectedCountryId = "";
    ArrayAdapter adapter = null;
    List<AssignedToModel> assignedToList;
    AssignedListAdapter assignedListAdapter;
    Button moreBtn;
    SearchableAdapter searchableAdapter;

    private void createDialogForCountry() {

        // This overwrites the current lookup title, so a later addItemsToLookUp call matches none
        // of its branches while "Country" is set.
        lookUpText = "Country";
        final Dialog lookUpDialog = new Dialog(getActivity());
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);
        ListView listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
        TextView header = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        ImageView closeDialog = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        header.setText("Country");
        Button moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        // The country list is held locally in full, so there is no further page to request.
        moreBtn.setVisibility(View.GONE);
        listView.setTextFilterEnabled(true);
        final EditText searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });
        // countryArray and countryIdsArray are parallel: index i in both comes from the same entry
        // of the already sorted primeryCountryList.
        countryArray = new String[primeryCountryList.size()];
        countryIdsArray = new String[primeryCountryList.size()];
        for (int i = 0; i < primeryCountryList.size(); i++) {

            countryArray[i] = primeryCountryList.get(i).getCategory();
            countryIdsArray[i] = primeryCountryList.get(i).getId();
        }
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, countryArray);
        listView.setAdapter(adapter);
        searchTextListener(searchBox, lookUpDialog);
        lookUpDialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position refers to the adapter's current rows, which the search box can
                // filter, so the id is looked up by the displayed name in primeryCountryList
                // rather than by position.
                String itemValue = (String) ((AppCompatTextView) view).getText();
                countryEditText.setText(itemValue);
                int countryIndex = getIndexOfCountry(primeryCountryList, itemValue);
                selectedCountryId = primeryCountryList.get(countryIndex).getId();
                lookUpDialog.dismiss();
            }
        });

    }


    /**
     * This only installs the click listener. The dialog is created on each click, starting from
     * myCalendar's current date.
     */
    public void showDatePicker(final TextInputEditText edittext) {
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int year = myCalendar.get(Calendar.YEAR);
                int month = myCalendar.get(Calendar.MONTH);
                int day = myCalendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(getActivity(),
                        android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // myCalendar keeps the last picked date, so the next dialog opens on it.
                        // It is shared by every field passed to showDatePicker.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String mC, dB;
                        if (monthOfYear <= 9) {
                            mC = "0" + (monthOfYear + 1);
                        } else {
                            mC = String.valueOf(monthOfYear + 1);
                        }

                        if (dayOfMonth <= 9) {
                            dB = "0" + (dayOfMonth);
                        } else {
                            dB = String.valueOf(dayOfMonth);
                        }
                        // The text shown follows the pattern from editLeadDataModel, not the
                        // padded mC and dB strings.
                        SimpleDateFormat sdf = new SimpleDateFormat(editLeadDataModel.getDateformat().toString());
                        String selectedDate = sdf.format(myCalendar.getTime());
                        edittext.setText(selectedDate);
                    }

                }, year, month, day);
                datePickerDialog.show();

            }

        });

    }

    /**
     * The fieldId, selectedCategoryId, materialSpinner and editLeadDataModel fields must be set
     * before this runs. Each call fills only the dropdown named by fieldId.
     */
    public void assignValuesToDropDown() {

        // The placeholder with id "0" is inserted at index 0 only after sorting, so it stays first
        // regardless of the sort key.
        DropDownModel dropDownModel = new DropDownModel("0", "Please Select");
        switch (fieldId) {
            // Country uses a text field with a dialog instead of a spinner, so it gets no
            // placeholder entry.
            case "primary_country":

                primeryCountryList = editLeadDataModel.getPrimaryCountryList();
                System.out.println("primary_country");
                if (primeryCountryList != null) {
                    // Sorting only happens with more than one entry. A single entry or an empty
                    // list is left as it is.
                    if (primeryCountryList.size() > 1) {

                        Collections.sort(primeryCountryList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel lhs, DropDownModel rhs) {
                                return  lhs.getCategory().compareTo(rhs.getCategory());
                            }
                        });
                    }
                    // The click listener is attached only when there are countries, so with an
                    // empty list the field does not open a dialog.
                    if (!primeryCountryList.isEmpty()) {
                        // selectedCategoryId must not be null here. An empty string means nothing
                        // to restore, so the field stays blank.
                        if (!selectedCategoryId.isEmpty()) {
                            int requiredSelectedValue = getIndexOfJobCategory(primeryCountryList, selectedCategoryId);

                            countryEditText.setText(primeryCountryList.get(requiredSelectedValue).getCategory());

                            // The restored id is copied directly, so selectedCountryId matches the
                            // saved value even before the dialog is opened.
                            selectedCountryId = selectedCategoryId;
                        }

                        countryEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                createDialogForCountry();
                            }
                        });

                    }

                }
                break;


            case "lead_status":

                leadStatusList = editLeadDataModel.getLeadStatusList();
                if (leadStatusList != null) {
                    if (leadStatusList.size() > 1) {

                        Collections.sort(leadStatusList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel lhs, DropDownModel rhs) {
                                return lhs.getCategory().compareTo(rhs.getCategory());
                            }
                        });
                    }
                    leadStatusList.add(0, dropDownModel);
                    if (!leadStatusList.isEmpty()) {
                        leadStatusSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), leadStatusList);
                        materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                        if (selectedCategoryId != null) {
                            if (!selectedCategoryId.isEmpty()) {

                                // The index is taken from the list that already has the
                                // placeholder at 0, and one more is added for the spinner
                                // position. An id found at index 3 selects position 4.
                                int requiredSelectedValue = getIndexOfJobCategory(leadStatusList, selectedCategoryId);
                                materialSpinner.setSelection(requiredSelectedValue + 1);
                            } else {

                                // With no saved id, position 1 is selected.
                                materialSpinner.setSelection(1);
                            }

                            leadStatusSpinnerAdapter.notifyDataSetChanged();
                        } else {
                            materialSpinner.setSelection(1);
                        }
                    }
                }
                System.out.println("lead_status");
                break;
            case "industry_type":

                industryTypeList = editLeadDataModel.getIndustryTypeList();
                if (industryTypeList != null) {
                    if (industryTypeList.size() > 1) {

                        Collections.sort(industryTypeList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel lhs, DropDownModel rhs) {
                                return lhs.getCategory().compareTo(rhs.getCategory());
                            }
                        });
                    }
                    industryTypeList.add(0, dropDownModel);
                    if (!industryTypeList.isEmpty()) {
                        industryTypeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), industryTypeList);
                        materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                        if (selectedCategoryId != null) {
                            if (!selectedCategoryId.isEmpty()) {
                                int requiredSelectedValue = getIndexOfJobCategory(industryTypeList, selectedCategoryId);
                                materialSpinner.setSelection(requiredSelectedValue + 1);
                            } else {
                                materialSpinner.setSelection(1);
                            }
                            industryTypeSpinnerAdapter.notifyDataSetChanged();
                        }

                    } else {
                        materialSpinner.setSelection(1);
                    }
                }
                System.out.println("industry_type");
                break;
            case "company_Type":

                companyTypeList = editLeadDataModel.getCompanyTypeList();
                if (companyTypeList != null) {
                    if (companyTypeList.size() > 1) {

                        Collections.sort(companyTypeList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel lhs, DropDownModel rhs) {
                                return lhs.getCategory().compareTo(rhs.getCategory());
                            }
                        });
                    }
                    companyTypeList.add(0, dropDownModel);
                    if (!companyTypeList.isEmpty()) {
                        companyTypeSpinnserAdapter = new CustomSpinnerAdapter(getActivity(), companyTypeList);
                        materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                        if (selectedCategoryId != null) {
                            if (!selectedCategoryId.isEmpty()) {
                                int requiredSelectedValue = getIndexOfJobCategory(companyTypeList, selectedCategoryId);
                                materialSpinner.setSelection(requiredSelectedValue + 1);
                            } else {
                                materialSpinner.setSelection(1);
                            }

                            companyTypeSpinnserAdapter.notifyDataSetChanged();
                        }

                    }
                }
                System.out.println("lead_status");
                break;
            case "revenue":
                revenueList = editLeadDataModel.getRevenueList();

                if (revenueList != null) {
                    if (revenueList.size() > 1) {

                        // Ids are compared as strings, so the order is lexicographic: "10" sorts
                        // before "9". The same holds for no_of_employees and lead_source.
                        Collections.sort(revenueList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel lhs, DropDownModel rhs) {
                                return lhs.getId().compareTo(rhs.getId());
                            }
                        });
                    }
                    revenueList.add(0, dropDownModel);
                    if (!revenueList.isEmpty()) {
                        revenueSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), revenueList);
                        materialSpinner.setAdapter(revenueSpinnerAdapter);
                        if (selectedCategoryId != null) {
                            if (!selectedCategoryId.isEmpty()) {

                                int requiredSelectedValue = getIndexOfJobCategory(revenueList, selectedCategoryId);
                                materialSpinner.setSelection(requiredSelectedValue + 1);
                            } else {

                                materialSpinner.setSelection(1);
                            }

                            revenueSpinnerAdapter.notifyDataSetChanged();
                        } else {
                            materialSpinner.setSelection(1);
                        }
                    }
                }
                System.out.println("lead_status");
                break;


            case "activities":

                activitiesList = editLeadDataModel.getActivitiesList();
                if (activitiesList != null) {
                    if (activitiesList.size() > 1) {

                        Collections.sort(activitiesList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel lhs, DropDownModel rhs) {
                                return lhs.getCategory().compareTo(rhs.getCategory());
                            }
                        });
                    }
                    activitiesList.add(0, dropDownModel);
                    if (!activitiesList.isEmpty()) {
                        activitiesSpinnserAdapter = new CustomSpinnerAdapter(getActivity(), activitiesList);
                        if (selectedCategoryId != null) {
                            if (!selectedCategoryId.isEmpty()) {

                                int requiredSelectedValue = getIndexOfJobCategory(activitiesList, selectedCategoryId);
                                materialSpinner.setSelection(requiredSelectedValue + 1);
                            } else {

                                materialSpinner.setSelection(1);
                            }

                            activitiesSpinnserAdapter.notifyDataSetChanged();
                        } else {
                            materialSpinner.setSelection(1);
                        }
                    }
                }
                System.out.println("lead_status");
                break;

            case "no_of_employees":
                noOfEmployeeList = editLeadDataModel.getNoOfEmployeeList();
                if (noOfEmployeeList != null) {
                    if (noOfEmployeeList.size() > 1) {

                        Collections.sort(noOfEmployeeList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel lhs, DropDownModel rhs) {
                                return lhs.getId().compareTo(rhs.getId());
                            }
                        });
                    }
                    noOfEmployeeList.add(0, dropDownModel);
                    if (!noOfEmployeeList.isEmpty()) {
                        noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), noOfEmployeeList);
                        materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                        if (selectedCategoryId != null) {
                            if (!selectedCategoryId.isEmpty()) {

                                int requiredSelectedValue = getIndexOfJobCategory(noOfEmployeeList, selectedCategoryId);
                                materialSpinner.setSelection(requiredSelectedValue + 1);
                            } else {

                                materialSpinner.setSelection(1);
                            }

                            noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                        } else {
                            materialSpinner.setSelection(1);
                        }
                    }
                }
                System.out.println("lead_status");
                break;
            case "lead_source":
                leadSourceList = editLeadDataModel.getLeadSourceList();
                if (leadSourceList != null) {
                    if (leadSourceList.size() > 1) {

                        Collections.sort(leadSourceList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel lhs, DropDownModel rhs) {
                                return lhs.getId().compareTo(rhs.getId());
                            }
                        });
                    }
                    leadSourceList.add(0, dropDownModel);
                    if (!leadSourceList.isEmpty()) {
                        leadSourceSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), leadSourceList);
                        materialSpinner.setAdapter(leadSourceSpinnerAdapter);
                        if (selectedCategoryId != null) {
                            if (!selectedCategoryId.isEmpty()) {

                                int requiredSelectedValue = getIndexOfJobCategory(leadSourceList, selectedCategoryId);
                                materialSpinner.setSelection(requiredSelectedValue + 1);
                            } else {

                                materialSpinner.setSelection(1);
                            }

                            leadSourceSpinnerAdapter.notifyDataSetChanged();
                        } else {
                            materialSpinner.setSelection(1);
                        }
                    }
                }
                break;
            default:

                try {
                    // dropdowns not known here are built from the extra dropdown map, skipping key "0"
                    if (newlyAddedDropdownMap != null && !newlyAddedDropdownMap.isNull(fieldId)) {
                        arrayList = new ArrayList<>();
                        JSONObject json = newlyAddedDropdownMap.getJSONObject(fieldId);
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String keyName = keys.next();
                            System.out.println("key name " + keyName);
                            // Key "0" is left out because the placeholder with id "0" is added to
                            // the list afterwards.
                            if (!keyName.equals("0")) {
                                // Null values are skipped, so the list can hold fewer entries than
                                // the JSON object has keys.
                                if (!json.isNull(keyName)) {
                                    arrayList.add(new DropDownModel(keyName, json.getString(keyName)));
                                }

                            }

                        }

                    }
                    if (arrayList != null) {
                        if (arrayList.size() > 1) {

                            // JSONObject key order is not fixed, so the list is sorted by display
                            // text to give a stable order.
                            Collections.sort(arrayList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel lhs, DropDownModel rhs) {
                                    return lhs.getCategory().compareTo(rhs.getCategory());
                                }
                            });
                        }
                        arrayList.add(0, dropDownModel);
                        if (!arrayList.isEmpty()) {
                            spinnerAdapter = new CustomSpinnerAdapter(getActivity(), arrayList);
                            materialSpinner.setAdapter(spinnerAdapter);
                            // selectedCategoryId must not be null here, because isEmpty is called
                            // without a null check.
                            if (!selectedCategoryId.isEmpty()) {
                                int requiredSelectedValue = getIndexOfJobCategory(arrayList, selectedCategoryId);
                                materialSpinner.setSelection(requiredSelectedValue + 1);
                            } else {
                                materialSpinner.setSelection(1);

                            }
                            spinnerAdapter.notifyDataSetChanged();

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;

        }


    }

    /**
     * The target field is stored so the chosen lookup value can later be written into it.
     */
    public void showLookUP(final TextInputEditText requiredT, String lookupType) {
        clickedlookupstextInputEditText = requiredT;
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {


            // An unknown lookupType keeps the previous lookup's dynamicString and title, and the
            // task still runs.
            switch (lookupType) {

                case "campaign_name":

                    dynamicString = "campaignLookup";
                    lookUpText = "Campaign Name";
                    // A new lookup starts from offset "0" with the more flag cleared. Paging state
                    // from an earlier lookup would otherwise carry over.
                    lookupOffset = "0";
                    morebtnClicked = false;
                    break;

                case "product":


                    dynamicString = "productLookup";
                    lookUpText = "Product Interested";
                    lookupOffset = "0";
                    morebtnClicked = false;

                    break;

                case "assigned_to":


                    dynamicString = "getAllEmployeeDetByCompanyId";
                    // addItemsToLookUp matches on this exact title (ignoring case), so any change
                    // here must be made there too.
                    lookUpText = "Assigned To1";
                    lookupOffset = "0";
                    morebtnClicked = false;
                    break;


            }


            new GetOppCreateLookUpTask().execute();


        } else {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Please check your internet connection");
            alertDialog.setPositiveButton("ok", null);
            alertDialog.show();
        }


    }

    /**
     * This appends the next page to the list of the current lookup and stores the new offset and
     * size for the following request.
     */
    public void addItemsToLookUp() {
        lookupOffset = lookUpDataModel.getLookupOffset();
        lookUpSize = lookUpDataModel.getLookUpSize();
        // The branch is chosen by the title set in showLookUP or createDialogForCountry, compared
        // without regard to case.
        if (lookUpText.equalsIgnoreCase("Campaign Name")) {
            // If campaignList is null, the fetched page is dropped and the view keeps its old
            // adapter. The same applies to prodcutIntList.
            if (campaignList != null) {
                campaignList.addAll(lookUpDataModel.getCampaignList());
                // A new adapter is built over the grown list on every page, so the list view shows
                // all pages loaded so far.
                searchableAdapter = new SearchableAdapter(getActivity(), campaignList);
                listView.setAdapter(searchableAdapter);
            }

        } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
            if (prodcutIntList != null) {
                prodcutIntList.addAll(lookUpDataModel.getproductIntList());
                searchableAdapter = new SearchableAdapter(getActivity(), prodcutIntList);
                listView.setAdapter(searchableAdapter);
            }

        } else if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
            // assignedToList has no null check here, so it must be created before the first page
            // arrives.
            assignedToList.addAll(lookUpDataModel.getAssignedToList());
            assignedListAdapter = new AssignedListAdapter(getActivity(), assignedToList);
            listView.setAdapter(assignedListAdapter);
            // Only the assigned-to branch clears the more flag after a page is added.
            morebtnClicked = false;

        }

    }

}
