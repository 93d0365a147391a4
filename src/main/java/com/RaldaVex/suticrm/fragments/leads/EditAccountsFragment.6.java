package com.RaldaVex.suticrm.fragments.leads;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.EditAccountDataModel;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for editing an account. Handles the date picker,
 * the country lookup dialogs, and filling the dropdown spinners for each field.
 */
public class EditAccountsFragment extends Fragment implements View.OnClickListener {

    EditAccountDataModel editAccountDataModel;
    /**
     * When true, the country cases open the lookup dialog instead of filling the text field. It is
     * reset to false right after the dialog is built, so the next call without a click only fills
     * the text.
     */
    boolean isComingFromOnClick;

    //views
    Button moreBtn;
    MaterialSpinner materialSpinner;

    //Lists
    ArrayList<DropDownModel> leadStatusList;
    ArrayList<DropDownModel> pipeLineList;
    ArrayList<DropDownModel>shippingCountryList;
    ArrayList<DropDownModel >primeryCountryList;
    ArrayList<DropDownModel>noOfEmployeeList;
    ArrayList<DropDownModel> industryTypeList;
    ArrayList<DropDownModel> activitiesList;
    ArrayList<DropDownModel> currenciesMapList;
    ArrayList<DropDownModel>revenueList;
    ArrayList<DropDownModel>companyTypeList;
    ArrayList<DropDownModel>billingCountryList;


    //adapters
    CustomSpinnerAdapter spinnerAdapter,leadStatusSpinnerAdapter,primaryCountriesSpinnerAdapter,revenueSpinnerAdapter,
            industryTypeSpinnerAdapter, noOfEmployeeSpinnerAdapter, companyTypeSpinnserAdapter, activitiesSpinnserAdapter,
            currenciesMapListAdapter;

    /**
     * The switch in assignValuesToDropDown selects its case by this field. The method parameter of
     * the same name is only the option id to preselect, and an empty parameter means there is
     * none.
     */
    String fieldId;

    /**
     * Keyed by field id. Each value is a JSON object that maps an option id to its display label
     * and feeds the default case.
     */
    JSONObject newlyAddedDropdownMap;

    ArrayList<DropDownModel>arrayList;

    ArrayList<DropDownModel>defaultList;


    TextInputEditText countryEditText,alternateCountryET;

    String lookUpText = null;

    /**
     * This holds the adapter of whichever lookup dialog was built last. The watcher added by
     * searchTextListener reads this field on every text change, so it filters that most recent
     * list.
     */
    ArrayAdapter adapter = null;
    /**
     * An empty list is created here, so this reference is never null.
     */
    ArrayList<View> billingCountryView = new ArrayList<>();


    DatePickerDialog datePickerDialog;
    /**
     * This calendar is shared by every pick and starts at the current date and time. Each picker
     * opens on the last chosen date.
     */
    Calendar myCalendar = Calendar.getInstance();


    /**
     * Attaches a click listener to the given view. Every click builds a new picker seeded from
     * myCalendar and writes the chosen date back into the view.
     */
    public void showDatePicker(final TextView edittext) {
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curYear = myCalendar.get(Calendar.YEAR);
                int curMonth = myCalendar.get(Calendar.MONTH);
                int curDay = myCalendar.get(Calendar.DAY_OF_MONTH);


                // DatePickerDialog takes a zero-based month, the same as Calendar.MONTH, so
                // curMonth passes through unchanged.
                datePickerDialog = new DatePickerDialog(getActivity(),
                        AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {

                            @Override

                            public void onDateSet(DatePicker view, int year,

                                                  int monthOfYear, int dayOfMonth) {

                                // onDateSet reports a zero-based month, so it is stored in the
                                // calendar as is.
                                myCalendar.set(Calendar.YEAR, year);

                                myCalendar.set(Calendar.MONTH, monthOfYear);

                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                String month = "";
                                String day = "";
                                if (monthOfYear <= 9) {
                                    month = "0" + (monthOfYear + 1);
                                } else {
                                    month = String.valueOf(monthOfYear + 1);
                                }
                                if (dayOfMonth <= 9) {
                                    day = "0" + dayOfMonth;
                                } else {
                                    day = String.valueOf(dayOfMonth);
                                }


                                String myFormat;
                                // The display pattern comes from the model's date format and is
                                // passed to SimpleDateFormat. A pattern it cannot parse makes the
                                // constructor throw IllegalArgumentException.
                                myFormat = editAccountDataModel.getDateformat().toString();
                                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

                                // Only the year, month and day were replaced, so the time of day
                                // stays at whatever myCalendar already held. Only the date fields
                                // the pattern uses appear in the text.
                                edittext.setText(sdf.format(myCalendar.getTime()));


                            }

                        }, curYear, curMonth, curDay);


                datePickerDialog.show();
            }
        });
    }

    /**
     * This method sets data coming from server to different dropDowns according to field Id
     * @param fieldId id of the value to preselect, or empty if none
     */
    public void assignValuesToDropDown(String fieldId)
    {
        // This hint entry has id "0" and label "Please Select". It is inserted at index 0 of the
        // list returned by the model, and only for the industry type and employee count fields.
        // That shifts every real entry there up by one position.
        DropDownModel customeHintModel = new DropDownModel("0","Please Select");

        switch (this.fieldId)
        {


            case "lead_status":

                //lead status drop down
               leadStatusList=editAccountDataModel.getLeadStatusList();

                // If the list is empty, the spinner keeps its previous adapter and selection.
                if(!leadStatusList.isEmpty()) {
                    leadStatusSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), leadStatusList);
                    materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    leadStatusSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            case "company_Type":

                //company_type
                companyTypeList=editAccountDataModel.getCompanyTypeList();

                // The ids are compared as strings, not numbers, so "10" sorts before "9".
                if(companyTypeList.size()>1) {
                    Collections.sort(companyTypeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel dropDownModel1, DropDownModel dropDownModel2) {
                            return dropDownModel1.getId().compareTo(dropDownModel2.getId());
                        }
                    });
                }

                if(!companyTypeList.isEmpty()) {
                    companyTypeSpinnserAdapter = new CustomSpinnerAdapter(getActivity(), companyTypeList);
                    materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    companyTypeSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;

            case "revenue":

                //revenue
                revenueList=editAccountDataModel.getRevenueList();

                if(revenueList.size()>1) {
                    Collections.sort(revenueList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel dropDownModel1, DropDownModel dropDownModel2) {
                            return dropDownModel1.getId().compareTo(dropDownModel2.getId());
                        }
                    });
                }


                if(!revenueList.isEmpty()) {
                    revenueSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), revenueList);
                    materialSpinner.setAdapter(revenueSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    revenueSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            case "activities":
                activitiesList=editAccountDataModel.getActivitiesList();

                if(!activitiesList.isEmpty()) {
                    activitiesSpinnserAdapter = new CustomSpinnerAdapter(getActivity(), activitiesList);
                    materialSpinner.setAdapter(activitiesSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    // for editing lead
                    activitiesSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            case "currencyMap":

                //currency map
                currenciesMapList=editAccountDataModel.getPipeLineList();
                if(pipeLineList!=null && !currenciesMapList.isEmpty()) {
                    currenciesMapListAdapter = new CustomSpinnerAdapter(getActivity(), currenciesMapList);
                    materialSpinner.setAdapter(currenciesMapListAdapter);
                    materialSpinner.setSelection(0);
                    // for editing lead
                    currenciesMapListAdapter.notifyDataSetChanged();
                }

                break;




            case "primary_country":
                primeryCountryList=editAccountDataModel.getPrimaryCountryList();
                System.out.println("primary_country");
                if(!primeryCountryList.isEmpty()) {
                    primaryCountriesSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), primeryCountryList);
                    materialSpinner.setAdapter(primaryCountriesSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    // for editing lead
                    primaryCountriesSpinnerAdapter.notifyDataSetChanged();
                }
                break;

            case "industry_type":

                //industry type
                industryTypeList=editAccountDataModel.getIndustryTypeList();

                if(industryTypeList.size()>1) {
                    Collections.sort(industryTypeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel model1, DropDownModel model2) {
                            // Industry types are ordered by their display label, not by id.
                            return model1.getCategory().compareTo(model2.getCategory());
                        }
                    });
                }
                // move "other" to the end of the list
                for(int i=0; i<industryTypeList.size(); i++)
                {
                    // equalsIgnoreCase also matches "Other" or "OTHER". The entry is appended
                    // before the original is removed, so the list size stays the same during the
                    // move.
                    if(industryTypeList.get(i).getCategory().equalsIgnoreCase("other")) {

                        industryTypeList.add(industryTypeList.size(), industryTypeList.get(i));
                        industryTypeList.remove(i);

                    }
                }


                if(!fieldId.isEmpty())
                {
                    if(industryTypeList!=null && !industryTypeList.isEmpty()) {


                        // From here on, index 0 is the hint and the real entries start at index 1.
                        industryTypeList.add(0, customeHintModel);
                        industryTypeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), industryTypeList);
                        materialSpinner.setAdapter(industryTypeSpinnerAdapter);



                        for(int i=0;i<industryTypeList.size();i++)
                        {
                            if(industryTypeList.get(i).getId().equals(fieldId))
                            {
                                materialSpinner.setSelection(i+1);//this "+1" is given because we kept a custom model object at index 0 that's why hardcoding it 1 because we kept one custom object at 0th index for displaying please select.
                                industryTypeSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }

                    }
                }
                else
                {
                    if(industryTypeList!=null) {

                        industryTypeList.add(0, customeHintModel);
                        if(industryTypeList!=null && !industryTypeList.isEmpty()) {
                            industryTypeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), industryTypeList);
                            materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                            // With the hint at index 0, position 1 is the first real entry after
                            // sorting.
                            materialSpinner.setSelection(1);
                            // for editing lead
                            industryTypeSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                }

                System.out.println("industry_type");
                break;
            case "no_of_employees":



                //no of employee drop down
                noOfEmployeeList=editAccountDataModel.getNoOfEmployeeList();

                // The ids are sorted as strings, so "10" comes before "2".
                if(noOfEmployeeList.size()>1) {
                    Collections.sort(noOfEmployeeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel dropDownModel1, DropDownModel dropDownModel2) {
                            return dropDownModel1.getId().compareTo(dropDownModel2.getId());
                        }
                    });
                }

                if(!fieldId.isEmpty())
                {

                    if(noOfEmployeeList!=null && !noOfEmployeeList.isEmpty()) {
                        noOfEmployeeList.add(0,customeHintModel);
                        noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), noOfEmployeeList);
                        materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                        for (int i = 0; i < noOfEmployeeList.size(); i++) {
                            if (noOfEmployeeList.get(i).getId().equals(fieldId)) {
                                materialSpinner.setSelection(i + 1);//this "+1" is given because we kept a custom model object at index 0 that's why hardcoding it 1 because we kept one custom object at 0th index for displaying please select.
                                noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }

                    }

                }
                else
                {
                    if(noOfEmployeeList!=null) {

                        noOfEmployeeList.add(0, customeHintModel);
                        if(noOfEmployeeList!=null && !noOfEmployeeList.isEmpty()) {
                            noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), noOfEmployeeList);
                            materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                            // With the hint at index 0, position 1 is the first real entry after
                            // sorting.
                            materialSpinner.setSelection(1);
                            // for editing lead
                            noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                }

                System.out.println("lead_status");
                break;


            case "shipping_country":


                shippingCountryList=editAccountDataModel.getShippingCountryList();

                if(!fieldId.isEmpty())
                {

                    if(shippingCountryList!=null && !shippingCountryList.isEmpty()) {

                        // On load, the stored id only fills the text field with the matching
                        // country label. A click instead opens the lookup dialog.
                        if(!isComingFromOnClick) {
                            for (int i = 0; i < shippingCountryList.size(); i++) {
                                if (shippingCountryList.get(i).getId().equals(fieldId)) {
                                    alternateCountryET.setText(shippingCountryList.get(i).getCategory());
                                    String shippingCountryStoredValue=alternateCountryET.getText().toString();
                                    break;
                                }
                            }

                        }
                        else {
                            createDialogForAlternateCountry();
                            isComingFromOnClick=false;
                        }
                    }

                }
                else
                {

                    // Shipping countries are sorted by label only on this path, when there is no
                    // id to preselect, so the dialog lists them alphabetically.
                    if(shippingCountryList!=null) {

                        if(shippingCountryList.size()>1) {

                            Collections.sort(shippingCountryList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel model1, DropDownModel model2) {
                                    return model1.getCategory().compareTo(model2.getCategory());
                                }
                            });
                        }
                        if(shippingCountryList!=null && !shippingCountryList.isEmpty()) {

                            // we will show a dialog screen of country from where use can select only single value and that selected value will be shown in the text field
                            if(isComingFromOnClick)
                            {
                                createDialogForAlternateCountry();
                                isComingFromOnClick=false;

                                //changing isComing value after showing dialog
                            }
                        }
                    }
                }






                break;


            case "billing_country":

                //GET BILLING COUNTRY LIST
                billingCountryList=editAccountDataModel.getBillingCounryList();

                if(!fieldId.isEmpty())
                {

                    if(billingCountryList!=null && !billingCountryList.isEmpty()) {

                        // for editing lead
                        if(!isComingFromOnClick) {
                            for (int i = 0; i < billingCountryList.size(); i++) {
                                if (billingCountryList.get(i).getId().equals(fieldId)) {
                                    countryEditText.setText(billingCountryList.get(i).getCategory());
                                    break;
                                }
                            }
                        }
                        else {
                            createDialogForCountry();

                            isComingFromOnClick=false;

                            //changing isComing value after showing dialog
                        }

                    }

                }

                else {


                    if(billingCountryView!=null) {
                        // Billing countries are sorted by label so the lookup dialog lists them
                        // alphabetically.
                        if(billingCountryList.size()>1) {
                            Collections.sort(billingCountryList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel model1, DropDownModel model2) {
                                    return model1.getCategory().compareTo(model2.getCategory());
                                }
                            });
                        }
                        if(billingCountryList!=null && !billingCountryList.isEmpty()) {


                            if(isComingFromOnClick) {

                                createDialogForCountry();
                                isComingFromOnClick=false;


                            }
                        }
                    }
                }
                break;


            default:
                defaultList=new ArrayList<>();

                try
                {
                    // isNull is true both when the field id has no entry and when its value is
                    // JSON null. Either way, no options are read.
                    if(newlyAddedDropdownMap!=null && !newlyAddedDropdownMap.isNull(this.fieldId)) {


                        arrayList=new ArrayList<>();


                        JSONObject newlyAddedSpinnerMap = newlyAddedDropdownMap.getJSONObject(this.fieldId);
                        Iterator<?> keys = newlyAddedSpinnerMap.keys();
                        while (keys.hasNext()) {
                            String keyName = (String) keys.next();
                            System.out.println("key name " + keyName);

                            // Options whose value is JSON null are skipped. getString turns
                            // non-string values such as numbers into their text form.
                            if (!newlyAddedSpinnerMap.isNull(keyName)) {
                                DropDownModel dropDownModel = new DropDownModel(keyName, newlyAddedSpinnerMap.getString(keyName));
                                arrayList.add(dropDownModel);

                            }

                        }


                    }

                    if(arrayList!=null && arrayList.size()>0) {
                        // Options are ordered by their key compared as a string, so "10" precedes
                        // "2".
                        Collections.sort(arrayList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel dropDownModel1, DropDownModel dropDownModel2) {
                                return dropDownModel1.getId().compareTo(dropDownModel2.getId());
                            }
                        });
                    }

                    if(!fieldId.isEmpty())
                    {

                        if(arrayList!=null && !arrayList.isEmpty()) {
                            spinnerAdapter = new CustomSpinnerAdapter(getActivity(),arrayList);
                            materialSpinner.setAdapter(spinnerAdapter);

                            for(int i=0;i<arrayList.size();i++)
                            {
                                if(arrayList.get(i).getId().equals(fieldId))
                                {
                                    materialSpinner.setSelection(i+1);
                                    spinnerAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }


                        }

                    }
                    else {
                        if(arrayList!=null && !arrayList.isEmpty()) {
                            spinnerAdapter = new CustomSpinnerAdapter(getActivity(),arrayList);
                            materialSpinner.setAdapter(spinnerAdapter);
                            materialSpinner.setSelection(1);
                            spinnerAdapter.notifyDataSetChanged();
                            // for editing lead

                        }
                    }

                }
                catch (JSONException e) {
                    // Thrown by getJSONObject when the field's value is not a JSON object. The
                    // spinner keeps whatever adapter it already had.
                    e.printStackTrace();
                }

                break;
        }

    }


   // here we get a value of position where current selected value is present
    public int getIndexOfCountry(ArrayList<DropDownModel>countryList,String selectedCountry)
    {
        int index=-1;

        for(DropDownModel dropDownModel:countryList)
        {
            if(dropDownModel.getCategory().trim().equalsIgnoreCase(selectedCountry))
            {
                index=countryList.indexOf(dropDownModel);
                break;
            }
        }

        return index;
    }

    //declaring this selectedCountryId just to initialize to blank
    String selectedCountryId="";
    /**
     * Stays empty until a country is picked in the shipping lookup dialog.
     */
    String selectedAlternateCountryId="";
    //this method shows a searchable lookup dialog of billing countries



    private void createDialogForCountry() {




        lookUpText = "Country";

        // Builds a title-less dialog with a transparent window background so that only the
        // lookup_dialog layout is visible. The more button is hidden in this dialog.
        final Dialog lookUpDialog = new Dialog(getActivity());
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);

        Button moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        moreBtn.setVisibility(View.GONE);
        TextView headerTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        headerTV.setText("Billing Country");
        final ListView lookUpListView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
        lookUpListView.setTextFilterEnabled(true);
        EditText searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
        ImageView close = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });
        //set the listView Rows


        final String[] countryArray = new String[billingCountryList.size()];
        final String[] ids = new String[billingCountryList.size()];
        for (int i = 0; i < billingCountryList.size(); i++) {
            countryArray[i] = billingCountryList.get(i).getCategory();
            ids[i] = billingCountryList.get(i).getId();

        }
        // This must be stored in the adapter field before searchTextListener runs, because the
        // text watcher filters through that field.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, countryArray);


        lookUpListView.setAdapter(adapter);
        searchTextListener(searchBox, lookUpDialog);

        //opening the dialog
        lookUpDialog.show();

        // The clicked row is matched back to the country list by its label rather than by
        // position. Once the search box filters the adapter, the row position no longer matches
        // the index in billingCountryList.
        lookUpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // This cast relies on each list row being an AppCompatTextView.
                AppCompatTextView appCompatTextView = ((AppCompatTextView) view);
                String selectedText = (String) appCompatTextView.getText();

                countryEditText.setText(selectedText);

                int indexOfCountry;
                indexOfCountry = getIndexOfCountry(billingCountryList, selectedText);

                // Uses the index from getIndexOfCountry to look up the id of the country picked in
                // the dialog.
                selectedCountryId = billingCountryList.get(indexOfCountry).getId();
                //populating the value in onItemClick itself


                lookUpDialog.dismiss();

            }
        });

    }

    //this method is called to show dropdown of alternate country
    private void createDialogForAlternateCountry() {
        lookUpText = "Country";

        final Dialog lookUpDialog = new Dialog(getActivity());
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);

        Button moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
        moreBtn.setVisibility(View.GONE);
        TextView headerTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);
        headerTV.setText("Shipping Country");
        final ListView lookUpListView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
        lookUpListView.setTextFilterEnabled(true);
        EditText searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
        ImageView close = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });
        //set the listView Rows


        final String[] countryArray = new String[shippingCountryList.size()];
        final String[] ids = new String[shippingCountryList.size()];
        for (int i = 0; i < shippingCountryList.size(); i++) {
            countryArray[i] = shippingCountryList.get(i).getCategory();
            ids[i] = shippingCountryList.get(i).getId();

        }
            adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, countryArray);


        lookUpListView.setAdapter(adapter);
        searchTextListener(searchBox, lookUpDialog);

        //opening the dialog
        lookUpDialog.show();

        lookUpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                AppCompatTextView appCompatTextView = ((AppCompatTextView) view);
                String selectedText = (String) appCompatTextView.getText();

                    alternateCountryET.setText(selectedText);

                int indexOfCountry;
                indexOfCountry = getIndexOfCountry(shippingCountryList, selectedText);

                    // Same label-based lookup as the billing dialog, because filtering changes row
                    // positions.
                    selectedAlternateCountryId = shippingCountryList.get(indexOfCountry).getId();
                    //populating the value in onItemClick itself


                lookUpDialog.dismiss();

            }
        });

    }


    /**
     * Each text change filters the shared adapter. ArrayAdapter's default filter keeps items whose
     * text, or any space-separated word of it, starts with the typed text, ignoring case. The
     * filtering runs asynchronously.
     */
    public void searchTextListener(final EditText serachBox, final Dialog lookupDialog) {
        serachBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                adapter.getFilter().filter(editable);
            }
        });
        // The dialog is shown here as well as by the caller after this returns.
        lookupDialog.show();



    }



}
