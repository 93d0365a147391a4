package com.RaldaVex.suticrm.acivities;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.CreateContactDataModel;
import com.RaldaVex.suticrm.models.DropDownModel;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for creating a contact. Every dropdown is filled through the single materialSpinner
 * field, so assignValuesToDropDown acts on whichever spinner that field refers to at call time.
 * Each dropdown keeps its own list and adapter fields, which are replaced on every call.
 */
public class CreateNewContactActivity extends AppCompatActivity {
    CreateContactDataModel createContactDataModel;
    ArrayList<DropDownModel> contactStatusList;
    ArrayList<DropDownModel> noOfEmployeeList;
    ArrayList<DropDownModel> industryTypeList;
    ArrayList<DropDownModel> primeryCountryList;
    ArrayList<DropDownModel> alternateCountryList;
    ArrayList<DropDownModel> companyTypeList;
    ArrayList<DropDownModel> contactSourceList;
    ArrayList<DropDownModel> revenueList;
    ArrayList<DropDownModel> activitiesList;
    String fieldId;
    TextInputEditText countryEditText;
    TextInputEditText alternateCountryET;
    boolean isComingFromOnClick;
    ArrayList<DropDownModel> arrayList;
    JSONObject newlyAddedDropdownMap;
    CustomSpinnerAdapter industryTypeSpinnerAdapter,spinnerAdapter,activitiesSpinnserAdapter,noOfEmployeeSpinnerAdapter,contactSourceSpinnerAdapter,revenueSpinnerAdapter,contactStatusSpinnerAdapter,companyTypeSpinnserAdapter;
    MaterialSpinner materialSpinner;
/**
 * Fills one dropdown chosen by the fieldId field, not by the parameter. The parameter id is the
 * stored value to show, and it must not be null because the branches that read it call isEmpty()
 * on it. An empty id means nothing is stored yet; most branches then prepend a "Please Select"
 * entry. fieldId, materialSpinner and createContactDataModel must be set before the call.
 */
public void assignValuesToDropDown(String id){
    DropDownModel dataModel=new DropDownModel("0","Please Select");
    switch (fieldId){
            case "lead_status":
                // lead_status uses the list as delivered, with no sorting and no placeholder, and
                // selects position 0. A null or empty list leaves the spinner untouched.
                contactStatusList = createContactDataModel.getContactStatusList();
                if (contactStatusList != null && !contactStatusList.isEmpty()) {
                contactStatusSpinnerAdapter = new CustomSpinnerAdapter(this, contactStatusList);
                materialSpinner.setAdapter(contactStatusSpinnerAdapter);

                materialSpinner.setSelection(0);
                contactStatusSpinnerAdapter.notifyDataSetChanged();
            }
                System.out.println("lead_status");
                break;
            case "no_of_employees":
                noOfEmployeeList = createContactDataModel.getNoOfEmployeeList();
                // Lists with zero or one entry are left unsorted. These lists are ordered by id,
                // while the industry and country lists are ordered by label.
                if (noOfEmployeeList.size() > 1) {
                    Collections.sort(noOfEmployeeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel cat1, DropDownModel cat2) {
                            return cat1.getId().compareTo(cat2.getId());
                        }
                    });
                }

                // When id has no match in the list, the new adapter is set but no selection is
                // requested.
                if (!id.isEmpty()) {
                    if (noOfEmployeeList != null && !noOfEmployeeList.isEmpty()) {
                        noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(this, noOfEmployeeList);
                        materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                        for (int i = 0; i < noOfEmployeeList.size(); i++) {
                            if (noOfEmployeeList.get(i).getId().equals(id)) {
                                // The spinner position passed is one past the list index, so a
                                // match at list index 2 is requested as position 3.
                                materialSpinner.setSelection(i + 1);
                                noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else {
                    if (noOfEmployeeList != null) {
                        // The placeholder goes at index 0, ahead of the sorted entries, and
                        // position 1 is then requested.
                        noOfEmployeeList.add(0, dataModel);
                        if (noOfEmployeeList != null && !noOfEmployeeList.isEmpty()) {
                            noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(this, noOfEmployeeList);
                            materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);

                            materialSpinner.setSelection(1);
                            noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                }
                System.out.println("lead_status");
                break;
            case "industry_type":
                industryTypeList = createContactDataModel.getIndustryTypeList();
                if (industryTypeList.size() > 1) {
                    Collections.sort(industryTypeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel cat1, DropDownModel cat2) {
                            return cat1.getCategory().compareTo(cat2.getCategory());
                        }
                    });
                }
                // move "other" entries to the end of the list
                for (int i = 0; i < industryTypeList.size(); i++) {
                    String category = industryTypeList.get(i).getCategory();
                    if (category.equalsIgnoreCase("other")) {
                        // Appending before removing keeps index i on the original entry, so
                        // remove(i) drops the original and the copy stays at the end. For example,
                        // [Banking, Other, Retail] becomes [Banking, Retail, Other].
                        industryTypeList.add(industryTypeList.size(), industryTypeList.get(i));
                        industryTypeList.remove(i);
                    }
                }
                if (!id.isEmpty()) {
                    if (industryTypeList != null && !industryTypeList.isEmpty()) {
                        // In this branch the placeholder is inserted before the search, so the
                        // list indexes already count it when position i + 1 is set.
                        industryTypeList.add(0, dataModel);
                        industryTypeSpinnerAdapter = new CustomSpinnerAdapter(this, industryTypeList);
                        materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                        for (int i = 0; i < industryTypeList.size(); i++) {
                            if (industryTypeList.get(i).getId().equals(id)) {
                                materialSpinner.setSelection(i + 1);
                                industryTypeSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else {
                    if (industryTypeList != null) {
                        industryTypeList.add(0, dataModel);
                        if (industryTypeList != null && !industryTypeList.isEmpty()) {
                            industryTypeSpinnerAdapter = new CustomSpinnerAdapter(this, industryTypeList);
                            materialSpinner.setAdapter(industryTypeSpinnerAdapter);

                            materialSpinner.setSelection(1);
                            industryTypeSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                }
                System.out.println("industry_type");
                break;
            case "primary_country":
                primeryCountryList = createContactDataModel.getPrimaryCountryList();
                if (!id.isEmpty()) {
                    if (primeryCountryList != null && !primeryCountryList.isEmpty()) {
                        if(!isComingFromOnClick) {
                            for (int i = 0; i < primeryCountryList.size(); i++) {
                                if (primeryCountryList.get(i).getId().equals(id)) {
                                    countryEditText.setText(primeryCountryList.get(i).getCategory());
                                    break;
                                }
                            }
                        }else {
                            // A tap on the country field opens the picker dialog instead of
                            // filling the text. The flag is cleared so that the next call with an
                            // id fills countryEditText.
                            createDialogForCountry();
                            isComingFromOnClick=false;
                        }
                    }
                } else {
                    if (primeryCountryList != null) {
                        if (primeryCountryList.size() > 1) {
                            // Countries are sorted by label only when no value is stored. The id
                            // lookup scans the whole list, so it does not depend on the order.
                            Collections.sort(primeryCountryList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel cat1, DropDownModel cat2) {
                                    return cat1.getCategory().compareTo(cat2.getCategory());
                                }
                            });
                        }
                        if (primeryCountryList != null && !primeryCountryList.isEmpty()) {
                            // With no stored country only a tap does anything; other calls leave
                            // countryEditText unchanged.
                            if(isComingFromOnClick){
                                createDialogForCountry();
                                isComingFromOnClick=false;
                            }
                        }
                    }
                }
                break;
            case "alternate_country":
                alternateCountryList = createContactDataModel.getAlternateCountryList();
                if (!id.isEmpty()) {
                    if (alternateCountryList != null && !alternateCountryList.isEmpty()) {
                        if(!isComingFromOnClick) {
                            for (int i = 0; i < alternateCountryList.size(); i++) {
                                if (alternateCountryList.get(i).getId().equals(id)) {
                                    alternateCountryET.setText(alternateCountryList.get(i).getCategory());
                                    alternateCountryET.getText().toString();
                                    break;
                                }
                            }
                        }
                        else {
                            // Same rule as the primary country: a tap opens the dialog once and
                            // clears the flag, and otherwise the label matching id goes into
                            // alternateCountryET.
                            createDialogForAlternateCountry();
                            isComingFromOnClick=false;
                        }
                    }
                } else {
                    if (alternateCountryList != null) {
                        if (alternateCountryList.size() > 1) {
                            Collections.sort(alternateCountryList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel cat1, DropDownModel cat2) {
                                    return cat1.getCategory().compareTo(cat2.getCategory());
                                }
                            });
                        }
                        if (alternateCountryList != null && !alternateCountryList.isEmpty()) {
                            if(isComingFromOnClick){
                                createDialogForAlternateCountry();
                                isComingFromOnClick=false;
                            }
                        }
                    }
                }
                break;
            case "company_Type":
                companyTypeList = createContactDataModel.getCompanyTypeList();
                if (companyTypeList.size() > 1) {
                    Collections.sort(companyTypeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel cat1, DropDownModel cat2) {
                            return cat1.getId().compareTo(cat2.getId());
                        }
                    });
                }
                if (!id.isEmpty()) {
                    if (companyTypeList != null && !companyTypeList.isEmpty()) {
                        companyTypeSpinnserAdapter = new CustomSpinnerAdapter(this, companyTypeList);
                        materialSpinner.setAdapter(companyTypeSpinnserAdapter);

                        for (int i = 0; i < companyTypeList.size(); i++) {
                            if (companyTypeList.get(i).getId().equals(id)) {
                                materialSpinner.setSelection(i + 1);
                                companyTypeSpinnserAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else {
                    if (companyTypeList != null) {
                        companyTypeList.add(0, dataModel);
                        if (companyTypeList != null && !companyTypeList.isEmpty()) {
                            companyTypeSpinnserAdapter = new CustomSpinnerAdapter(this, companyTypeList);
                            materialSpinner.setAdapter(companyTypeSpinnserAdapter);

                            materialSpinner.setSelection(1);
                            companyTypeSpinnserAdapter.notifyDataSetChanged();
                        }
                    }
                }
                System.out.println("lead_status");
                break;

            case "contact_source":
                contactSourceList = createContactDataModel.getContactSourceList();
                if (contactSourceList.size() > 1) {
                    Collections.sort(contactSourceList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel cat1, DropDownModel cat2) {
                            return cat1.getId().compareTo(cat2.getId());
                        }
                    });
                }



                if (!id.isEmpty()) {
                    if (contactSourceList != null && !contactSourceList.isEmpty()) {
                        contactSourceSpinnerAdapter = new CustomSpinnerAdapter(this, contactSourceList);
                        materialSpinner.setAdapter(contactSourceSpinnerAdapter);

                        for (int i = 0; i < contactSourceList.size(); i++) {
                            if (contactSourceList.get(i).getId().equals(id)) {
                                materialSpinner.setSelection(i + 1);
                                contactSourceSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else {
                    if (contactSourceList != null) {
                        contactSourceList.add(0, dataModel);
                        if (contactSourceList != null && !contactSourceList.isEmpty()) {
                            contactSourceSpinnerAdapter = new CustomSpinnerAdapter(this, contactSourceList);
                            materialSpinner.setAdapter(contactSourceSpinnerAdapter);

                            materialSpinner.setSelection(1);
                            contactSourceSpinnerAdapter.notifyDataSetChanged();

                        }
                    }
                }
                System.out.println("lead_status");
                break;
            case "revenue":
                revenueList = createContactDataModel.getRevenueList();
                if (revenueList.size() > 1) {
                    Collections.sort(revenueList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel cat1, DropDownModel cat2) {
                            return cat1.getId().compareTo(cat2.getId());
                        }
                    });
                }


                if (!id.isEmpty()) {
                    if (revenueList != null && !revenueList.isEmpty()) {
                        revenueSpinnerAdapter = new CustomSpinnerAdapter(this, revenueList);
                        materialSpinner.setAdapter(revenueSpinnerAdapter);

                        for (int i = 0; i < revenueList.size(); i++) {
                            if (revenueList.get(i).getId().equals(id)) {
                                materialSpinner.setSelection(i + 1);
                                revenueSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else {
                    if (revenueList != null) {
                        revenueList.add(0, dataModel);
                        if (revenueList != null && !revenueList.isEmpty()) {
                            revenueSpinnerAdapter = new CustomSpinnerAdapter(this, revenueList);
                            materialSpinner.setAdapter(revenueSpinnerAdapter);

                            materialSpinner.setSelection(1);
                            revenueSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                }
                System.out.println("lead_status");
                break;
            case "activities":
                // activities uses the list as delivered, with no sorting and no placeholder, and
                // requests position 1.
                activitiesList = createContactDataModel.getActivitiesList();

                if (activitiesList != null && !activitiesList.isEmpty()) {
                    activitiesSpinnserAdapter = new CustomSpinnerAdapter(this, activitiesList);
                    materialSpinner.setAdapter(activitiesSpinnserAdapter);

                    materialSpinner.setSelection(1);
                    activitiesSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            default:
                try {
                    int isSelect = 0;
                    // Custom dropdowns come from newlyAddedDropdownMap. The object under fieldId
                    // maps each option id (the key) to its label, and keys whose value is JSON
                    // null are skipped. If the map has no entry for fieldId, arrayList keeps the
                    // entries from the previous call.
                    if (newlyAddedDropdownMap != null && !newlyAddedDropdownMap.isNull(fieldId)) {
                        arrayList = new ArrayList<>();
                        JSONObject addedDropDown = newlyAddedDropdownMap.getJSONObject(fieldId);
                        for (Iterator iterator = addedDropDown.keys(); iterator.hasNext(); ) {
                            String key = (String) iterator.next();
                            System.out.println("key name " + key);
                            if (!addedDropDown.isNull(key)) {
                                arrayList.add(new DropDownModel(key, addedDropDown.getString(key)));
                            }
                        }
                    }
                    // If a label already reads "please select" in any letter case, isSelect
                    // becomes 1 and no second placeholder is added further down.
                    for (int i = 0; i < arrayList.size(); i++) {
                        DropDownModel dropDownModel = arrayList.get(i);
                        if (dropDownModel.getCategory().equalsIgnoreCase("please select")) {
                            isSelect = 1;
                            break;
                        }
                    }
                    if (arrayList.size() > 0) {
                        // Sorting by id gives the options a fixed order that does not depend on
                        // the order of the JSON keys.
                        Collections.sort(arrayList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel cat1, DropDownModel cat2) {
                                return cat1.getId().compareTo(cat2.getId());
                            }
                        });
                    }
                    if(arrayList!=null&&!arrayList.isEmpty()) {
                        if (!id.isEmpty()) {
                            if (arrayList != null && !arrayList.isEmpty()) {
                                spinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
                                materialSpinner.setAdapter(spinnerAdapter);


                                for (int i = 0; i < arrayList.size(); i++) {
                                    if (arrayList.get(i).getId().equals(id)) {
                                        materialSpinner.setSelection(i + 1);
                                        spinnerAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        } else {
                            // The list is rebuilt from the JSON before the placeholder is added,
                            // so any entries arrayList held are replaced whenever the map has an
                            // entry for fieldId.
                            if (!newlyAddedDropdownMap.isNull(fieldId)) {
                                arrayList = new ArrayList<>();
                                JSONObject addedDropDown = newlyAddedDropdownMap.getJSONObject(fieldId);
                                for (Iterator iterator = addedDropDown.keys(); iterator.hasNext(); ) {
                                    String key = (String) iterator.next();
                                    System.out.println("key name " + key);
                                    if (!addedDropDown.isNull(key)) {
                                        arrayList.add(new DropDownModel(key, addedDropDown.getString(key)));
                                    }
                                }
                            }
                            if (arrayList.size() > 0) {
                                Collections.sort(arrayList, new Comparator<DropDownModel>() {
                                    @Override
                                    public int compare(DropDownModel cat1, DropDownModel cat2) {
                                        return cat1.getId().compareTo(cat2.getId());
                                    }
                                });
                            }

                            // The placeholder is added only when the options carry no "please
                            // select" label of their own.
                            if (isSelect == 0) {
                                arrayList.add(0, dataModel);
                            }
                            if (arrayList != null && !arrayList.isEmpty()) {
                                spinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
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
}
