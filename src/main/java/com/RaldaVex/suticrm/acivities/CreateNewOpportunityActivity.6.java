package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.CreateOppDataModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;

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
 * Form screen for a new opportunity: fills spinners from createOppDataModel or
 * newlyAddedDropdownMap, picks dates and adds accounts through a pop-up.
 */
public class CreateNewOpportunityActivity extends AppCompatActivity implements View.OnClickListener{

     /**
      * Views of the form's fields; isAnyProductNotSelected finds the product fields among them by
      * their tag.
      */
     ArrayList<View> allViewInstance = new ArrayList<>();

    ArrayList<DropDownModel> arrayList;

    String fieldId;
    ArrayList<DropDownModel> industryTypeList;
    ArrayList<DropDownModel> pipeLineList;
    ArrayList<DropDownModel> leadStatusList;
    ArrayList<DropDownModel> contactRefList;
    ArrayList<DropDownModel> primeryCountryList;
    ArrayList<DropDownModel> oppSourceList;
    ArrayList<DropDownModel> revenueList;
    ArrayList<DropDownModel> activitiesList;
    ArrayList<DropDownModel>companyTypeList;
    ArrayList<DropDownModel>noOfEmployeeList;
    MaterialSpinner materialSpinner;
    CustomSpinnerAdapter industryTypeSpinnerAdapter;
    CustomSpinnerAdapter spinnerAdapter;
    CustomSpinnerAdapter pipeLineSpinnerAdapter;
    CustomSpinnerAdapter leadStatusSpinnerAdapter;
    CustomSpinnerAdapter contactRefSpinnerAdapter;
    CustomSpinnerAdapter oppSourceSpinnerAdapter;
    CustomSpinnerAdapter companyTypeSpinnserAdapter;
    CustomSpinnerAdapter activitiesSpinnserAdapter;
    CustomSpinnerAdapter noOfEmployeeSpinnerAdapter;
    CustomSpinnerAdapter primaryCountriesSpinnerAdapter;
    CustomSpinnerAdapter revenueSpinnerAdapter;

    DatePickerDialog datePickerDialog;
    Calendar myCalendar = Calendar.getInstance();

    EditText enterAccountNameET;

    OfflineDB offlineDB;
    
    CreateOppDataModel createOppDataModel;

    JSONObject newlyAddedDropdownMap;
    /**
     * Payload built up for the form; isDuplicateProducts reads its "productName" object.
     */
    JSONObject sendJsonData=new JSONObject();



    /**
     * Counts distinct table names in sqlite_master equal to tableName, so the result is 1 when the
     * table exists and 0 when it does not.
     */
    public int checkTableIfExists(String tableName)
    {
        SQLiteDatabase sqLiteDatabase=offlineDB.getReadableDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?",new String[]{String.valueOf(tableName)});
        int cursorCourt=cursor.getCount();
        return cursor.getCount();
    }


     /**
      * True while any view tagged "Product Interested" still shows that same text, meaning no
      * product has been picked in it. Views carrying that tag must be TextViews or the cast fails.
      */
     public boolean isAnyProductNotSelected()
     {
         boolean selectedProduct=false;
         for (View view:allViewInstance)
         {
             if (view.getTag()!=null)
             {
                 if (view.getTag().equals("Product Interested"))
                 {
                     TextView productSelectTV=(TextView)view;
                     if (productSelectTV.getText().toString().equalsIgnoreCase("Product Interested"))
                     {
                         selectedProduct=true;
                         break;
                     }
                 }
             }
         }
         return selectedProduct;
     }


     /**
      * Compares product names case-insensitively, so "Pen" and "pen" count as duplicates. Throws
      * JSONException when sendJsonData has no "productName" object; an empty object gives false.
      */
     public boolean isDuplicateProducts() throws JSONException {
         boolean isProductDuplicate=false;

         JSONObject productObject=sendJsonData.getJSONObject("productName");
         Iterator keyIterator=productObject.keys();
         ArrayList<String>productNameList=new ArrayList<>();
         while (keyIterator.hasNext())
         {
             String value= (String) keyIterator.next();
             // getString also turns non-string values into text, so numeric names are compared by
             // their string form.
             String productName=productObject.getString(value);
             productNameList.add(productName);
         }

         for (int i=0;i<productNameList.size();i++)
         {
             for (int x=i+1;x<productNameList.size();x++)
             {
                 if (productNameList.get(i).equalsIgnoreCase(productNameList.get(x)))
                 {
                     isProductDuplicate= true;
                     break;
                 }
             }
         }
         return isProductDuplicate;
     }


     /* Function to print repeating elements in arr[] */
    void printRepeating(int arr[], int size)
    {

        // Prints once per matching pair, so a value seen three times is printed three times: {1,
        // 2, 1, 1} prints "1 1 1 ". Only the first size elements are read, and a size above
        // arr.length throws.
        System.out.println("Repeated Elements are :");

        for (int i = 0; i < size; i++) {
            for (int j = i + 1; j < size; j++) {
                if (arr[i] == arr[j])
                    System.out.print(arr[i] + " ");
            }
        }
    }

      /**
       * Sorts in place, ignoring case, so "apple" comes before "Banana"; a null element throws.
       */
      public  void  sortListInAlphabeticalOrder(ArrayList<String> sortArrayList)
    {
           Collections.sort(sortArrayList, new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            return o1.compareToIgnoreCase(o2);
        }
    });
    }

    public void assignValuesToDropDown(String selected_id){
        // Shared placeholder, inserted only by the lead status and primary country cases.
        DropDownModel model = new DropDownModel("0", "Please Select");
        // fieldId chooses which list fills materialSpinner, and both must be set before the call;
        // switching on a null fieldId throws NullPointerException. selected_id is the id to
        // preselect, and an empty string picks the first entry in the cases that use it.
        switch (fieldId){
            case "industry_type":
                // These lists are used without a null check and are shown with position 0
                // selected.
                industryTypeList = createOppDataModel.getIndustryTypeList();
                if(!industryTypeList.isEmpty()) {
                    industryTypeSpinnerAdapter = new CustomSpinnerAdapter(this, industryTypeList);
                    materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    industryTypeSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("industry_type");
                break;


            case "company_Type":
                companyTypeList = createOppDataModel.getCompanyTypeList();
                if(!companyTypeList.isEmpty()) {
                    companyTypeSpinnserAdapter = new CustomSpinnerAdapter(this, companyTypeList);
                    materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    companyTypeSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            case "revenue":
                revenueList = createOppDataModel.getRevenueList();
                if(!revenueList.isEmpty()) {
                    revenueSpinnerAdapter = new CustomSpinnerAdapter(this, revenueList);
                    materialSpinner.setAdapter(revenueSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    revenueSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            case "lead_status":
                leadStatusList = createOppDataModel.getLeadStatusList();
                    if (leadStatusList != null) {
                        if (leadStatusList.size() > 1) {
                            // Categories compare case-sensitively, so "Zeta" sorts before "alpha".
                            Collections.sort(leadStatusList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(final DropDownModel object1, final DropDownModel object2) {
                                    return object1.getCategory().compareTo(object2.getCategory());
                                }
                            });
                        }
                        // The placeholder goes in after sorting, so it always stays at position 0
                        // whatever the categories are.
                        leadStatusList.add(0, model);
                        if (!leadStatusList.isEmpty()) {
                            leadStatusSpinnerAdapter = new CustomSpinnerAdapter(this, leadStatusList);
                            materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                            materialSpinner.setSelection(0);
                            leadStatusSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                    System.out.println("lead_status");
                    break;
            case "primary_country":
                primeryCountryList = createOppDataModel.getPrimaryCountryList();
                    System.out.println("primary_country");
                    if (primeryCountryList != null) {
                        if (primeryCountryList.size() > 1) {
                            Collections.sort(primeryCountryList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(final DropDownModel object1, final DropDownModel object2) {
                                    return object1.getCategory().compareTo(object2.getCategory());
                                }
                            });
                        }

                        primeryCountryList.add(0, model);
                        if (!primeryCountryList.isEmpty()) {
                            primaryCountriesSpinnerAdapter = new CustomSpinnerAdapter(this, primeryCountryList);
                            materialSpinner.setAdapter(primaryCountriesSpinnerAdapter);
                            materialSpinner.setSelection(0);
                            primaryCountriesSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            case "pipeline_stage":
                    pipeLineList = createOppDataModel.getPipeLineList();
                    if (pipeLineList != null) {
                        if (pipeLineList.size() > 1) {
                            Collections.sort(pipeLineList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(final DropDownModel object1, final DropDownModel object2) {
                                    // Ids are compared as strings, so the order is lexicographic,
                                    // not numeric: "10" sorts before "9".
                                    return object1.getId().compareTo(object2.getId());
                                }
                            });
                        }
                        // With no id to preselect, position 1 shows the first sorted entry.
                        if (selected_id.isEmpty()) {
                            if (pipeLineList != null && !pipeLineList.isEmpty()) {
                                pipeLineSpinnerAdapter = new CustomSpinnerAdapter(this, pipeLineList);
                                materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                                materialSpinner.setSelection(1);
                                pipeLineSpinnerAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (pipeLineList != null && !pipeLineList.isEmpty()) {
                                pipeLineSpinnerAdapter = new CustomSpinnerAdapter(this, pipeLineList);
                                materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                                // An id that is not in the list leaves the spinner as setAdapter
                                // left it, with no fallback selection.
                                for (int i = 0; i < pipeLineList.size(); i++) {
                                    String get_id = pipeLineList.get(i).getId();
                                    if (get_id.equals(selected_id)) {
                                        String get_cat = pipeLineList.get(i).getCategory();
                                        // Spinner position is the list index plus one, the same
                                        // offset by which setSelection(1) picks the first entry;
                                        // position 0 is not a list entry here.
                                        materialSpinner.setSelection(i + 1);
                                        pipeLineSpinnerAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
            case "opportunity_source":
                oppSourceList = createOppDataModel.getOppSourceList();
                if (oppSourceList != null) {
                    if (oppSourceList.size() > 1) {
                        // Same string ordering by id as the pipeline stages.
                        Collections.sort(oppSourceList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(final DropDownModel object1, final DropDownModel object2) {
                                return object1.getId().compareTo(object2.getId());
                            }
                        });
                    }
                    if (selected_id.isEmpty()) {
                        if (oppSourceList != null && !oppSourceList.isEmpty()) {
                            oppSourceSpinnerAdapter = new CustomSpinnerAdapter(this, oppSourceList);
                            materialSpinner.setAdapter(oppSourceSpinnerAdapter);
                            materialSpinner.setSelection(1);
                            oppSourceSpinnerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (oppSourceList != null && !oppSourceList.isEmpty()) {
                            oppSourceSpinnerAdapter = new CustomSpinnerAdapter(this, oppSourceList);
                            materialSpinner.setAdapter(oppSourceSpinnerAdapter);
                            boolean flagExists = false;
                            for (int i = 0; i < oppSourceList.size(); i++) {
                                String get_id = oppSourceList.get(i).getId();
                                if (get_id.equals(selected_id)) {
                                    flagExists = true;
                                    materialSpinner.setSelection(i + 1);
                                    oppSourceSpinnerAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            // An id that is not in the list falls back to the first entry, unlike
                            // the pipeline case above.
                            if (!flagExists) {
                                materialSpinner.setSelection(1);
                                oppSourceSpinnerAdapter.notifyDataSetChanged();
                            }
                        }

                    }


                }
                break;
            case "contact_reference":
                contactRefList = createOppDataModel.getContactRefList();
                //sort the contact reference list
                if (contactRefList != null) {
                    if (contactRefList.size() > 1) {
                        Collections.sort(contactRefList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(final DropDownModel object1, final DropDownModel object2) {
                                return object1.getId().compareTo(object2.getId());
                            }
                        });
                    }
                    if (selected_id.isEmpty()) {
                        if (contactRefList != null && !contactRefList.isEmpty()) {
                            contactRefSpinnerAdapter = new CustomSpinnerAdapter(this, contactRefList);
                            materialSpinner.setAdapter(contactRefSpinnerAdapter);
                            materialSpinner.setSelection(1);
                            contactRefSpinnerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (contactRefList != null && !contactRefList.isEmpty()) {
                            contactRefSpinnerAdapter = new CustomSpinnerAdapter(this, contactRefList);
                            materialSpinner.setAdapter(contactRefSpinnerAdapter);
                            boolean flagExists = false;
                            for (int i = 0; i < contactRefList.size(); i++) {
                                String get_id = contactRefList.get(i).getId();
                                if (get_id.equals(selected_id)) {
                                    flagExists = true;
                                    materialSpinner.setSelection(i + 1);
                                    contactRefSpinnerAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            if (!flagExists) {
                                materialSpinner.setSelection(1);
                                contactRefSpinnerAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                }
                break;

            case "activities":
                activitiesList = createOppDataModel.getActivitiesList();
                if(!activitiesList.isEmpty()) {
                    activitiesSpinnserAdapter = new CustomSpinnerAdapter(this, activitiesList);
                    materialSpinner.setAdapter(activitiesSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    activitiesSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            case "no_of_employees":
                noOfEmployeeList = createOppDataModel.getNoOfEmployeeList();
                if(!noOfEmployeeList.isEmpty()) {
                    noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(this, noOfEmployeeList);
                    materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;
            default:
                try {
                    // Fields without a named case are read from newlyAddedDropdownMap, whose entry
                    // for fieldId maps each option id to its label; options with a null label are
                    // skipped.
                    if (newlyAddedDropdownMap != null && !newlyAddedDropdownMap.isNull(fieldId)) {
                        arrayList = new ArrayList<>();
                        JSONObject jsonObject = newlyAddedDropdownMap.getJSONObject(fieldId);
                        Iterator<?> keys = jsonObject.keys();
                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            System.out.println("key name " + key);
                            if (!jsonObject.isNull(key)) {
                                arrayList.add(new DropDownModel(key, jsonObject.getString(key)));
                            }
                        }
                    }
                    if (arrayList != null && !arrayList.isEmpty()) {
                        if (selected_id.isEmpty()) {
                            if (!newlyAddedDropdownMap.isNull(fieldId)) {
                                arrayList = new ArrayList<>();
                                JSONObject jsonObject = newlyAddedDropdownMap.getJSONObject(fieldId);
                                Iterator<?> keys = jsonObject.keys();
                                while (keys.hasNext()) {
                                    String key = (String) keys.next();
                                    System.out.println("key name " + key);
                                    if (!jsonObject.isNull(key)) {
                                        arrayList.add(new DropDownModel(key, jsonObject.getString(key)));
                                    }
                                }
                            }
                            //sort the list
                            if (arrayList.size() > 1) {
                                Collections.sort(arrayList, new Comparator<DropDownModel>() {
                                    @Override
                                    public int compare(final DropDownModel object1, final DropDownModel object2) {
                                        return object1.getId().compareTo(object2.getId());
                                    }
                                });
                            }
                            if (arrayList != null && !arrayList.isEmpty()) {
                                spinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
                                materialSpinner.setAdapter(spinnerAdapter);
                                materialSpinner.setSelection(1);
                                spinnerAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (arrayList != null && !arrayList.isEmpty()) {
                                spinnerAdapter = new CustomSpinnerAdapter(this, arrayList);
                                materialSpinner.setAdapter(spinnerAdapter);
                                for (int i = 0; i < arrayList.size(); i++) {
                                    String get_id = arrayList.get(i).getId();
                                    if (get_id.equals(selected_id)) {
                                        materialSpinner.setSelection(i + 1);
                                        spinnerAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    
    /**
     * Only attaches a click listener; the dialog opens on each tap of the field, not when this
     * method is called.
     */
    public void showDatePicker(final TextView edittext){
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // myCalendar is shared by every field using this picker, so a new dialog opens on
                // the date last chosen in any of them.
                int mYear = myCalendar.get(Calendar.YEAR);
                int mMonth = myCalendar.get(Calendar.MONTH);
                int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(CreateNewOpportunityActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based like Calendar.MONTH, so it is stored without
                        // adjustment.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String day=null;
                        String month=null;
                        if(monthOfYear<=9){
                            month="0"+(monthOfYear+1);
                        }else{
                            month=String.valueOf(monthOfYear+1);
                        }
                        if(dayOfMonth<=9){
                            day="0"+dayOfMonth;
                        }else{
                            day=String.valueOf(dayOfMonth);
                        }
                        // The shown text follows the pattern held by createOppDataModel, applied
                        // to the date just stored in myCalendar.
                        SimpleDateFormat sdf = new SimpleDateFormat(createOppDataModel.getDateformat().toString());
                        String date = sdf.format(myCalendar.getTime());
                        edittext.setText(date);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home (up) button closes this screen directly.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


     public void plusAccountPopUp()
     {
         final Dialog dialog=new Dialog(this);
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
         dialog.setContentView(R.layout.dialog_account_plus_layout);
         // Kept in a field and reassigned every time the pop-up opens.
         enterAccountNameET=(EditText) dialog.findViewById(R.id.enterAccountET);
         final TextView saveAccoountName=(TextView) dialog.findViewById(R.id.saveAccountsTV);
         TextView cancelTV=(TextView) dialog.findViewById(R.id.cancelTV);
         enterAccountNameET.addTextChangedListener(new TextWatcher() {
             @Override
             public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

             }

             @Override
             public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                 // Save turns grey while the name is empty and highlighted once text is typed; the
                 // colour is only a cue, and the click handler checks the length itself.
                 if (charSequence.length()==0)
                 {
                     saveAccoountName.setTextColor(Color.parseColor("#808080"));
                 }
                 else
                 {
                     saveAccoountName.setTextColor(Color.parseColor("#33E9FF"));
                 }

             }

             @Override
             public void afterTextChanged(Editable editable) {

             }
         });
         cancelTV.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 dialog.dismiss();

             }
         });
         saveAccoountName.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // An empty name leaves the dialog open and starts nothing.
                 if (enterAccountNameET.getText().toString().length()>0)
                 {
                     GetCreatePopUpTask getCreatePopUpTask=new GetCreatePopUpTask();
                     getCreatePopUpTask.execute();
                     // The dialog is dismissed right after the task starts, not when it completes.
                     dialog.dismiss();
                 }

             }
         });
         dialog.show();


     }

}
