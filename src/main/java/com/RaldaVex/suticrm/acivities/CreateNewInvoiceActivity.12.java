package com.RaldaVex.suticrm.acivities;
import android.database.Cursor;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.invoice_models.CreateInvoiceDataModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import org.json.JSONObject;

public class CreateNewInvoiceActivity extends AppCompatActivity implements View.OnClickListener {
    MaterialSpinner materialSpinner;

    ArrayList<DropDownModel> invoiceStatusList;
    ArrayList<DropDownModel> arrayList;
    ArrayList<DropDownModel> primeryCountryList;
    ArrayList<DropDownModel> alternateCountryList;
    ArrayList<DropDownModel> companyTypeList;

    ArrayList<DropDownModel> industryTypeList;
    ArrayList<DropDownModel> revenueList;
    ArrayList<DropDownModel> activitiesList;
    ArrayList<DropDownModel> noOfEmployeeList;
    ArrayList<DropDownModel> contactRefList;
    ArrayList<DropDownModel> pipeLineList;

    CustomSpinnerAdapter leadStatusSpinnerAdapter;
    CustomSpinnerAdapter spinnerAdapter;
    CustomSpinnerAdapter revenueSpinnerAdapter;
    CustomSpinnerAdapter industryTypeSpinnerAdapter;
    CustomSpinnerAdapter activitiesSpinnserAdapter;
    CustomSpinnerAdapter companyTypeSpinnserAdapter;
    CustomSpinnerAdapter noOfEmployeeSpinnerAdapter;
    CustomSpinnerAdapter contactRefSpinnerAdapter;
    CustomSpinnerAdapter pipeLineSpinnerAdapter;
    OfflineDB offlineDB;
    String fieldId;
    CreateInvoiceDataModel createInvoiceDataModel;
    boolean isComingFromOnClick;
    JSONObject newlyAddedDropdownMap;

    TextInputEditText countryEditText;
    TextInputEditText alternateCountryET;

 // Fills the spinner for the current fieldId and selects the entry whose id matches the given value.
 public void assignValuesToDropDown(String value){
         // This placeholder is only inserted by the contact reference and pipeline stage cases.
         DropDownModel dropDownModel = new DropDownModel("0","Please Select");
         // fieldId must not be null, since a switch on a null String throws NullPointerException.
         switch (fieldId){
             case "invoice_status":
                 invoiceStatusList = createInvoiceDataModel.getInvoiceStatusList();
                 // value must not be null, since isEmpty() is called on it before any other check.
                 // An empty value means "no stored selection".
                 if(!value.isEmpty() && invoiceStatusList!=null && !invoiceStatusList.isEmpty()) {
                    leadStatusSpinnerAdapter = new CustomSpinnerAdapter(this,invoiceStatusList);
                    materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                     // From a click, the adapter is replaced but the selection is left as the
                     // spinner sets it. Only a programmatic fill restores the stored value.
                     if(!isComingFromOnClick) {
                         for (int i = 0; i < invoiceStatusList.size(); i++) {
                             if (invoiceStatusList.get(i).getId().equals(value)) {
                                 if(!value.isEmpty()){
                                     // The spinner position is one past the list index, so a match
                                     // at list index 2 selects position 3. Every matching loop in
                                     // this method uses the same offset.
                                     materialSpinner.setSelection(i+1);
                                     leadStatusSpinnerAdapter.notifyDataSetChanged();

                                 }
                                 break;
                             }
                         }
                     }
                 }else if(invoiceStatusList != null) {
                     if (invoiceStatusList.size() > 1) {
                         // Ids are compared as strings, so "10" sorts before "9".
                         Collections.sort(invoiceStatusList, new Comparator() {
                             public int compare(Object o1, Object o2) {
                                 String x1 = ((DropDownModel) o1).getId();
                                 String x2 = ((DropDownModel) o2).getId();
                                 return x1.compareTo(x2);
                             }

                         });
                     }
                     if (invoiceStatusList != null && !invoiceStatusList.isEmpty()) {
                         leadStatusSpinnerAdapter = new CustomSpinnerAdapter(this, invoiceStatusList);
                         materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                                 // Position 1 is the first entry after the id sort, under the
                                 // one-step offset.
                                 materialSpinner.setSelection(1);
                                 leadStatusSpinnerAdapter.notifyDataSetChanged();

                     }
                 }

                 System.out.println("invoice_status");
                 break;
             case "primary_country":
                 primeryCountryList = createInvoiceDataModel.getPrimaryCountryList();
                 // Country fields get no adapter here. A matched country is written into its edit
                 // text by label, and the spinner is only moved if one exists.
                 if(!value.isEmpty()){
                     if(primeryCountryList!=null && !primeryCountryList.isEmpty()) {
                         if(!isComingFromOnClick) {
                             for (int i = 0; i < primeryCountryList.size(); i++) {

                                 if (primeryCountryList.get(i).getId().equals(value)) {
                                     countryEditText.setText(primeryCountryList.get(i).getCategory());
                             // materialSpinner is checked for null here because the country path
                             // may run without a spinner.
                             if(materialSpinner!=null) {
                                 materialSpinner.setSelection(i + 1);
                             }
                             break;
                         }

                     }
                         }else{
                             // When the call comes from a click, the country picker dialog opens
                             // instead of matching. Clearing the flag makes the next call take the
                             // matching path again.
                             createDialogForCountry();
                             isComingFromOnClick= false;
                         }
                     }
                 }else if(primeryCountryList != null) {
                     if (primeryCountryList.size() > 1) {
                         // Countries are ordered by label, not id, before the dialog lists them.
                         Collections.sort(primeryCountryList, new Comparator() {
                             public int compare(Object o1, Object o2) {
                                 String x1 = ((DropDownModel) o1).getCategory();
                                 String x2 = ((DropDownModel) o2).getCategory();
                                 return x1.compareTo(x2);
                             }

                         });}
                         if(primeryCountryList != null && !primeryCountryList.isEmpty()){
                             // With an empty value the country list is only sorted. Nothing is
                             // shown unless the call came from a click.
                             if(isComingFromOnClick){
                                 createDialogForCountry();
                                 isComingFromOnClick= false;
                             }
                         }

                 }

                 break;
             case "alternate_country":
                 alternateCountryList = createInvoiceDataModel.getAlternateCountryList();
                 if(!value.isEmpty()) {
                     if(alternateCountryList != null && !alternateCountryList.isEmpty()){
                         if(!isComingFromOnClick) {
                             for (int i = 0; i < alternateCountryList.size(); i++) {

                                 if (alternateCountryList.get(i).getId().equals(value)) {
                                     alternateCountryET.setText(alternateCountryList.get(i).getCategory());
                                     String countryName = alternateCountryET.getText().toString();
                                     if (!value.isEmpty()) {
                                         // The spinner is only moved when one exists. The edit
                                         // text is updated either way.
                                         if(materialSpinner!=null)
                                             materialSpinner.setSelection(i + 1);

                                     }
                                     break;
                                 }

                             }
                         }else{
                             createDialogForAlternateCountry();
                             isComingFromOnClick= false;
                         }
                     }
                 }else if(alternateCountryList != null) {
                     if (alternateCountryList.size() > 1) {
                         Collections.sort(alternateCountryList, new Comparator() {
                             public int compare(Object o1, Object o2) {
                                 String x1 = ((DropDownModel) o1).getCategory();
                                 String x2 = ((DropDownModel) o2).getCategory();
                                 return x1.compareTo(x2);
                             }

                         });
                     }
                     // With an empty value, the alternate country dialog opens only for a click,
                     // and the flag is cleared right after.
                     if(alternateCountryList != null && !alternateCountryList.isEmpty() && isComingFromOnClick){
                             createDialogForAlternateCountry();
                         isComingFromOnClick= false;

                     }

                 }

                 break;

             case "contact_reference":
                 contactRefList = createInvoiceDataModel.getContactRefList();
                 if(contactRefList != null) {
                     if (contactRefList.size() > 0) {
                         // Sorting by label happens before the placeholder is added, so the
                         // placeholder is never moved by the sort.
                         Collections.sort(contactRefList, new Comparator() {
                             public int compare(Object o1, Object o2) {
                                 String x1 = ((DropDownModel) o1).getCategory();
                                 String x2 = ((DropDownModel) o2).getCategory();
                                 return x1.compareTo(x2);
                             }

                         });
                     }

                     // The "Please Select" entry (id "0") goes in after sorting, so it stays at
                     // index 0 whatever the labels are. With the offset, it shows at spinner
                     // position 1.
                     contactRefList.add(0,dropDownModel);
                     if(!value.isEmpty()){

                         if(contactRefList != null && !contactRefList.isEmpty()){
                             contactRefSpinnerAdapter = new CustomSpinnerAdapter(this, contactRefList);
                             materialSpinner.setAdapter(contactRefSpinnerAdapter);
                             if(!isComingFromOnClick) {
                                 for (int i = 0; i < contactRefList.size(); i++) {

                                     if (contactRefList.get(i).getId().equals(value)) {
                                         // The placeholder occupies index 0, so a match at list
                                         // index 3 selects position 4. A value of "0" matches the
                                         // placeholder itself.
                                         materialSpinner.setSelection(i+1);
                                         break;
                                     }
                                 }

                             }
                         }

                     } else if(contactRefList != null ){

                         if(!contactRefList.isEmpty()){

                             contactRefSpinnerAdapter = new CustomSpinnerAdapter(this, contactRefList);
                             materialSpinner.setAdapter(contactRefSpinnerAdapter);
                             // Position 1 maps to list index 0, which is the placeholder inserted
                             // above, so an empty value shows "Please Select".
                             materialSpinner.setSelection(1);
                             contactRefSpinnerAdapter.notifyDataSetChanged();

                         }
                     }
                 }

                 break;
             case "pipeline_stage":
                 pipeLineList = createInvoiceDataModel.getPipeLineList();
                 if(pipeLineList != null) {
                     if (pipeLineList.size() > 0) {
                         Collections.sort(pipeLineList, new Comparator() {
                             public int compare(Object o1, Object o2) {
                                 String x1 = ((DropDownModel) o1).getCategory();
                                 String x2 = ((DropDownModel) o2).getCategory();
                                 return x1.compareTo(x2);
                             }

                         });
                     }

                     // As with contact references, the placeholder is added after the label sort
                     // so it stays at index 0.
                     pipeLineList.add(0,dropDownModel);
                     if(!value.isEmpty()){

                         if(pipeLineList != null && !pipeLineList.isEmpty()){
                             pipeLineSpinnerAdapter = new CustomSpinnerAdapter(this, pipeLineList);
                             materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                             if(!isComingFromOnClick) {
                                 for (int i = 0; i < pipeLineList.size(); i++) {

                                     if (pipeLineList.get(i).getId().equals(value)) {
                                         materialSpinner.setSelection(i+1);
                                         break;
                                     }
                                 }

                             }
                         }

                     } else if(pipeLineList != null ){

                         if(!pipeLineList.isEmpty()){

                             pipeLineSpinnerAdapter = new CustomSpinnerAdapter(this, pipeLineList);
                             materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                             materialSpinner.setSelection(1);
                             pipeLineSpinnerAdapter.notifyDataSetChanged();

                         }
                     }
                 }

                 break;
             case "industry_type":
                 industryTypeList = createInvoiceDataModel.getIndustryTypeList();

                 if(!value.isEmpty()){
                     if(industryTypeList != null && !industryTypeList.isEmpty()){
                         if(!isComingFromOnClick) {
                             for (int i = 0; i < industryTypeList.size(); i++) {

                                 if (industryTypeList.get(i).getId().equals(value)) {
                                     // The adapter is not replaced in this branch, so the
                                     // selection applies to whatever adapter the spinner already
                                     // has.
                                     materialSpinner.setSelection(i+1);
                                     break;
                                 }
                             }

                         }
                     }

                 } else if(!industryTypeList.isEmpty()){

                     industryTypeSpinnerAdapter = new CustomSpinnerAdapter(this, industryTypeList);
                     materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                     // These empty-value branches select position 0, one below the position 1 used
                     // by the invoice status, contact reference, pipeline and default cases.
                     materialSpinner.setSelection(0);
                     industryTypeSpinnerAdapter.notifyDataSetChanged();

                 }
                 System.out.println("industry_type");
                 break;
             case "company_Type":
                 companyTypeList = createInvoiceDataModel.getCompanyTypeList();
                 if(!value.isEmpty()){
                     // The adapter is set here before the list is checked, so an empty list still
                     // replaces the spinner's adapter.
                     companyTypeSpinnserAdapter = new CustomSpinnerAdapter(this, companyTypeList);
                     materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                     if(companyTypeList != null && !companyTypeList.isEmpty()){
                         if(!isComingFromOnClick) {
                             for (int i = 0; i < companyTypeList.size(); i++) {

                                 if (companyTypeList.get(i).getId().equals(value)) {
                                     materialSpinner.setSelection(i+1);
                                     break;
                                 }
                             }

                         }
                     }
                 } else if(!companyTypeList.isEmpty()){

                     companyTypeSpinnserAdapter = new CustomSpinnerAdapter(this, companyTypeList);
                     materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                     materialSpinner.setSelection(0);
                     companyTypeSpinnserAdapter.notifyDataSetChanged();

                 }
                 System.out.println("lead_status");
                 break;
             case "revenue":
                 revenueList = createInvoiceDataModel.getRevenueList();
                 if(!value.isEmpty()){
                     if(revenueList != null && !revenueList.isEmpty()){
                         // The adapter is only replaced when there is a non-empty list to match
                         // against.
                         revenueSpinnerAdapter = new CustomSpinnerAdapter(this, revenueList);
                         materialSpinner.setAdapter(revenueSpinnerAdapter);
                         if(!isComingFromOnClick) {
                             for (int i = 0; i < revenueList.size(); i++) {

                                 if (revenueList.get(i).getId().equals(value)) {
                                     materialSpinner.setSelection(i+1);
                                     break;
                                 }
                             }

                         }
                     }
                 } else if(!revenueList.isEmpty()){

                     revenueSpinnerAdapter = new CustomSpinnerAdapter(this, revenueList);
                     materialSpinner.setAdapter(revenueSpinnerAdapter);
                     // Position 0 again, as in the other empty-value branches of the later cases.
                     materialSpinner.setSelection(0);
                     revenueSpinnerAdapter.notifyDataSetChanged();

                 }
                 System.out.println("lead_status");
                 break;
             case "activities":
                 activitiesList = createInvoiceDataModel.getActivitiesList();
                 if(!value.isEmpty()){
                     if(activitiesList != null && !activitiesList.isEmpty()){
                         activitiesSpinnserAdapter = new CustomSpinnerAdapter(this, activitiesList);
                         materialSpinner.setAdapter(activitiesSpinnserAdapter);
                         if(!isComingFromOnClick) {
                             for (int i = 0; i < activitiesList.size(); i++) {

                                 if (activitiesList.get(i).getId().equals(value)) {
                                     materialSpinner.setSelection(i+1);
                                     break;
                                 }
                             }

                         }
                     }
                 } else if(!activitiesList.isEmpty()){

                     activitiesSpinnserAdapter = new CustomSpinnerAdapter(this, activitiesList);
                     materialSpinner.setAdapter(activitiesSpinnserAdapter);
                     // Same position-0 selection as the other empty-value branches of the later
                     // cases.
                     materialSpinner.setSelection(0);
                     activitiesSpinnserAdapter.notifyDataSetChanged();

                 }
                 System.out.println("lead_status");
                 break;
             case "no_of_employees":
                 noOfEmployeeList = createInvoiceDataModel.getNoOfEmployeeList();
                 if(!value.isEmpty()){
                     if(noOfEmployeeList != null && !noOfEmployeeList.isEmpty()){
                         noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(this, noOfEmployeeList);
                         materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                         if(!isComingFromOnClick) {
                             for (int i = 0; i < noOfEmployeeList.size(); i++) {

                                 if (noOfEmployeeList.get(i).getId().equals(value)) {
                                     materialSpinner.setSelection(i+1);
                                     break;
                                 }
                             }

                         }
                     }
                 } else if(!noOfEmployeeList.isEmpty()){

                     noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(this, noOfEmployeeList);
                     materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                     // Same position-0 selection as the other empty-value branches of the later
                     // cases.
                     materialSpinner.setSelection(0);
                     noOfEmployeeSpinnerAdapter.notifyDataSetChanged();

                 }
                 System.out.println("lead_status");
                 break;
             default:
                 try {
                     System.out.println("CreateNewInvoiceActivity.assignValuesToDropDown invoice stawewqewqetus list default...");
                     // isNull is true both when fieldId is absent and when it maps to JSON null.
                     // In either case arrayList keeps whatever an earlier call left in it.
                     if(newlyAddedDropdownMap!=null && !newlyAddedDropdownMap.isNull(fieldId)) {
                         arrayList = new ArrayList<>();
                         // Each key in this object is an option id and its value is the label
                         // shown.
                         JSONObject dropdownTypeKeysMap = newlyAddedDropdownMap.getJSONObject(fieldId);
                         Iterator key = dropdownTypeKeysMap.keys();
                         while (key.hasNext()) {
                             String keyName = (String) key.next();
                             System.out.println("key name " + keyName);
                             // Entries whose label is JSON null are left out of the list.
                             if(!dropdownTypeKeysMap.isNull(keyName)) {
                                 arrayList.add(new DropDownModel(keyName, dropdownTypeKeysMap.getString(keyName)));
                             }

                         }
                     }
                     // With a value, the list is used unsorted, in the order keys() returns them.
                     // Only the empty-value branch below sorts it.
                     if(arrayList != null && !arrayList.isEmpty()) {

                         if (!value.isEmpty()) {
                             spinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
                             materialSpinner.setAdapter(spinnerAdapter);

                             // Unlike the named cases, this loop runs whether or not the call came
                             // from a click.
                             for (int i = 0; i < arrayList.size(); i++) {

                                 if (arrayList.get(i).getId().equals(value)) {
                                     materialSpinner.setSelection(i + 1);
                                     spinnerAdapter.notifyDataSetChanged();
                                     break;
                                 }
                             }
                         } else {
                             // The list is rebuilt from the same JSON object before sorting, so
                             // the entries sorted are fresh rather than the ones matched against
                             // above.
                             if(!newlyAddedDropdownMap.isNull(fieldId)) {
                                 arrayList = new ArrayList<>();
                                 JSONObject dropdownTypeKeysMap = newlyAddedDropdownMap.getJSONObject(fieldId);
                                 Iterator key = dropdownTypeKeysMap.keys();
                                 while (key.hasNext()) {
                                     String keyName = (String) key.next();
                                     System.out.println("key name " + keyName);
                                     if(!dropdownTypeKeysMap.isNull(keyName)) {
                                         arrayList.add(new DropDownModel(keyName, dropdownTypeKeysMap.getString(keyName)));
                                     }

                                 }
                             }
                             // Ids are compared as strings here too, so "10" sorts before "9".
                             if(arrayList.size() > 1) {
                                 Collections.sort(arrayList, new Comparator() {
                                     public int compare(Object o1, Object o2) {
                                         String x1 = ((DropDownModel) o1).getId();
                                         String x2 = ((DropDownModel) o2).getId();
                                         return x1.compareTo(x2);
                                     }

                                 });
                             }
                             if (arrayList != null && !arrayList.isEmpty()) {
                                 spinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
                                 materialSpinner.setAdapter(spinnerAdapter);
                                 materialSpinner.setSelection(1);
                                 spinnerAdapter.notifyDataSetChanged();

                             }
                         }
                     }
                 }catch(Exception e){
                     e.printStackTrace();
                 }

                 break;
         }
     }

    /**
     * Returns 1 if a schema object with this table name exists and 0 if none does.
     */
    public int checkTableIfExists(String tableName) {
        // tbl_name also holds the owning table's name for its indexes and triggers. DISTINCT
        // collapses those rows, so a table with two indexes still counts as 1. The name is bound
        // as a parameter rather than spliced into the SQL.
        Cursor cursor = offlineDB.getReadableDatabase().rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tableName});
        int availableTable = cursor.getCount();

        return availableTable;
    }

 }
