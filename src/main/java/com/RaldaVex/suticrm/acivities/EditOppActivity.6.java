package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.SearchableAdapter;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.OpportunityDataModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for editing an opportunity. Lookup dialogs write the picked value into dynamicTextView
 * and keep the matching ids in campaignId, accountId, assignedId and lookUpIdsList.
 */
public class EditOppActivity extends AppCompatActivity implements View.OnClickListener{
    Calendar myCalendar = Calendar.getInstance();


    //Components defined Globally
    ConnectionDetector connectionDetector;
    // flag for Internet connection status
    boolean isInternetPresent = false;
    OpportunityDataModel opportunityDataModel;

    SearchableAdapter searchableAdapter;
    DatePickerDialog datePickerDialog;

    TextView popUpHeaderTV;
    EditText enterAccountNameET;
    AssignedListAdapter assignedListAdapter;
    List<AssignedToModel> assignedToList;
    ArrayList<LookUpDataValues> accountList;

    LookUpDataModel lookUpDataModel;

    ArrayList<LookUpDataValues> campaignList;
    ArrayList<LookUpDataValues> employeeList;
    ArrayList<LookUpDataValues> prodcutIntList;

    Button moreBtn;

    String campaingsCount;

    RelativeLayout emailRL;

    // 1 when the assignment e-mail switch is on, 0 otherwise
    int isEmailToggleOn;

    TextView dynamicTextView;

    ArrayList<String>productNames=new ArrayList<String>();
    boolean isProductSelected=true;
    String lookUpText=null;
    String assignedId = "";
    String lookUpId[] = new String[1000];
    List<String> lookUpIdsList = new ArrayList<String>();
    String campaignId="", accountId = "", assignId = "";
    AlertDialog.Builder alertDialog;


    /**
     * Paging state is kept as decimal strings and parsed with Integer.valueOf on every check.
     * Closing a dialog or picking an item resets both to "0", so the next dialog pages from the
     * start.
     */
    String lookupOffset = "0";
    String lookUpSize = "0";
    ArrayList<View> allViewInstance;
    int oppId;

    //Json Request Objects Creating
    JSONObject shiftEmpJsonObj;

    ListView listView = null;

    /**
     * Builds one lookup dialog chosen by lookUpText, which must be non-null because
     * equalsIgnoreCase is called on it. Both "Assigned To" spellings get the layout with the
     * e-mail switch, and every other lookup gets update_all_lookup. With no connection, only the
     * alert message is shown.
     */
    private void createLookUpDialog(){

        isInternetPresent = connectionDetector.isConnectingToInternet();

        if (isInternetPresent) {
            final Dialog lookUpDialog =new Dialog(this);
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            if(lookUpText.equalsIgnoreCase("Assigned To1")||lookUpText.equalsIgnoreCase("Assigned To")){

                lookUpDialog.setContentView(R.layout.update_lookup);
                lookUpDialog.setCancelable(false);

                listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);


                emailRL=(RelativeLayout)lookUpDialog.findViewById(R.id.emailRL);
                final ImageView closeDialogIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
                closeDialogIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lookUpDialog.dismiss();
                        lookupOffset = "0";
                        lookUpSize = "0";
                    }
                });


                Switch switch1 = (Switch) lookUpDialog.findViewById(R.id.simpleSwitch);
                switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean isChecked) {

                        if(isChecked){
                            isEmailToggleOn=1;

                        } else {
                            isEmailToggleOn=0;
                        }
                    }
                });


                moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);

                if(lookUpText.equalsIgnoreCase("Campaign name")) {
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(campaingsCount)) {
                        moreBtn.setVisibility(View.VISIBLE);
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                }

                else {

                            // "More" shows only while lookUpSize is non-zero and the offset is
                            // below it. For example, offset 20 with size 45 shows it, and offset
                            // 40 with size 40 hides it.
                            if (Integer.valueOf(lookUpSize)!=0 && Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                                moreBtn.setVisibility(View.VISIBLE);
                            } else {
                                moreBtn.setVisibility(View.GONE);
                            }
                        }

                    moreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                                    // The condition is checked again at click time, so the button
                                    // hides once the offset reaches the size.
                                    if (Integer.valueOf(lookUpSize)!=0 && Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                                        moreBtn.setVisibility(View.VISIBLE);
                                        new GetOppCreateLookUpScrollTask().execute();
                                    } else {
                                        moreBtn.setVisibility(View.GONE);
                                    }
                        }
                    });

            }

            else {

                lookUpDialog.setContentView(R.layout.update_all_lookup);
                lookUpDialog.setCancelable(false);

                listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
                moreBtn=(Button)lookUpDialog.findViewById(R.id.moreBtn);

                if (lookUpText.equalsIgnoreCase("Campaign name")) {
                    // Campaign paging compares against campaingsCount and has no zero check.
                    // campaingsCount must be a decimal string, or Integer.valueOf throws
                    // NumberFormatException.
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(campaingsCount)) {
                        moreBtn.setVisibility(View.VISIBLE);
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                } else {
                    if (Integer.valueOf(lookUpSize)!=0 && Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                        moreBtn.setVisibility(View.VISIBLE);
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                }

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
                        if (Integer.valueOf(lookUpSize)!=0 && Integer.valueOf(lookupOffset)< Integer.valueOf(lookUpSize)){
                            moreBtn.setVisibility(View.VISIBLE);
                            new GetOppCreateLookUpScrollTask().execute();
                        }
                        else{
                            moreBtn.setVisibility(View.GONE);
                        }
                        }
                    }
                });

            }




            popUpHeaderTV = (TextView) lookUpDialog.findViewById(R.id.headerTV);

            // This listener replaces the one set earlier in the Assigned To branch and does the
            // same thing. It also gives update_all_lookup its close handler.
            final ImageView closeDialogIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
            closeDialogIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lookUpDialog.dismiss();
                    lookupOffset = "0";
                    lookUpSize = "0";
                }
            });

            listView.setTextFilterEnabled(true);

            EditText edittext = (EditText) lookUpDialog.findViewById(R.id.searchBox);

            // The 1000-slot array is kept only when lookUpText matches none of the branches below.
            // Each branch replaces it with an array sized exactly to its list.
            String[] nameArray = new String[1000];

            if (lookUpText.equalsIgnoreCase("Campaign Name")) {


                popUpHeaderTV.setText(lookUpText);
                nameArray = new String[campaignList.size()];
                for (int i = 0; i < campaignList.size(); i++)
                    nameArray[i] = campaignList.get(i).getCampaignName();

                searchableAdapter = new SearchableAdapter(EditOppActivity.this, campaignList);
                listView.setAdapter(searchableAdapter);
                searchTextListener(edittext, lookUpDialog);

            } else if(lookUpText.equalsIgnoreCase("Account")) {


                popUpHeaderTV.setText(lookUpText);

                nameArray = new String[accountList.size()];
                for (int i = 0; i < accountList.size(); i++){
                    accountList.get(i).getCampaignName();
                    nameArray[i] = accountList.get(i).getCampaignName();
                }
                    searchableAdapter = new SearchableAdapter(EditOppActivity.this, accountList);
                    listView.setAdapter(searchableAdapter);
                searchTextListener(edittext,lookUpDialog);

            }

            else if(lookUpText.equalsIgnoreCase("Product Interested")) {


                popUpHeaderTV.setText(lookUpText);
                nameArray = new String[prodcutIntList.size()];
                for(int i=0;i<prodcutIntList.size();i++){
                    nameArray[i]=prodcutIntList.get(i).getCampaignName();
                    // lookUpId is filled by list position, parallel to nameArray, and is read back
                    // through positionIndex when a product is picked.
                    lookUpId[i]=prodcutIntList.get(i).getCampaignId();
                }

                searchableAdapter = new SearchableAdapter(this, prodcutIntList);
                listView.setAdapter(searchableAdapter);
                searchTextListener(edittext,lookUpDialog);

            }

            else if(lookUpText.equalsIgnoreCase("Assigned To1")||lookUpText.equalsIgnoreCase("Assigned To")) {


                popUpHeaderTV.setText("Employees");
                nameArray = new String[employeeList.size()];
                for(int i=0;i<employeeList.size();i++) {
                    nameArray[i]=employeeList.get(i).getCampaignName();
                    // After the loop, assignId holds the id of the last employee in the list.
                    assignId=employeeList.get(i).getCampaignId();

                }


                assignedToList= lookUpDataModel.getAssignedToList();

                // This branch shows the dialog directly. The other branches show it through
                // searchTextListener.
                lookUpDialog.show();

                assignedListAdapter = new AssignedListAdapter(EditOppActivity.this, lookUpDataModel.getAssignedToList());
                listView.setAdapter(assignedListAdapter);

                /***Searching Employees Code**/
                edittext.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        assignedListAdapter.getFilter().filter(s);
                    }
                });

            }



            // A final copy is needed so the anonymous click listener can capture the array.
            final String nameArr[] = nameArray;

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        final int pos, long id) {

                    // Any pick resets paging, whichever lookup is open.
                    lookupOffset = "0";
                    lookUpSize = "0";

                        if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {


                            // The clicked row itself must be an AppCompatTextView, or the cast
                            // throws ClassCastException.
                            AppCompatTextView productInterstedVal = (AppCompatTextView) view;
                            String productInterestedStr = (String) productInterstedVal.getText();

                            dynamicTextView.setText(productInterestedStr);
                            allViewInstance.indexOf(dynamicTextView);

                            // This branch dismisses early. The dismiss at the end of the handler
                            // then runs on an already dismissed dialog.
                            lookUpDialog.dismiss();

                    }

                    else if(lookUpText.equalsIgnoreCase("Campaign Name")) {

                        View relativeLayout = view.findViewById(R.id.product_list_item);

                        TextView c=(TextView)relativeLayout;
                        String namevaluetoset=c.getText().toString();

                        dynamicTextView.setText(namevaluetoset);

                        // Campaigns are matched by display name, ignoring case, and the last match
                        // wins. If none match, campaignId keeps its previous value.
                        for(LookUpDataValues lookUpDataValues:campaignList){
                            if(lookUpDataValues.getCampaignName().equalsIgnoreCase(namevaluetoset)){
                                campaignId=lookUpDataValues.getCampaignId();
                            }
                        }

                    }
                    else if(lookUpText.equalsIgnoreCase("Product Interested")) {

                        isProductSelected=true;


                        View relativeLayout = view.findViewById(R.id.product_list_item);
                        TextView c=(TextView)relativeLayout;
                        String namevaluetoset=c.getText().toString();
                        dynamicTextView.setText(namevaluetoset);
                        dynamicTextView.setTextColor(getResources().getColor(R.color.black));

                        // pos indexes the adapter's possibly filtered list, so the picked name is
                        // matched against the full nameArr instead. If no name matches,
                        // positionIndex stays 0 and the first product's id is used. If names
                        // repeat, the last match wins.
                        int positionIndex=0;
                        for(int i=0;i<nameArr.length;i++)
                            if(nameArr[i].equalsIgnoreCase(namevaluetoset))
                                positionIndex=i;

                        // productNames and lookUpIdsList get one entry per pick, including repeat
                        // picks, so the two lists stay index-aligned.
                        productNames.add(namevaluetoset);
                        System.out.println("product names are"+productNames);
                        lookUpIdsList.add(lookUpId[positionIndex]);

                    }

                    else if(lookUpText.equalsIgnoreCase("Account")) {

                        View relativeLayout = view.findViewById(R.id.product_list_item);

                        TextView c=(TextView)relativeLayout;
                        String accountName=c.getText().toString();


                        dynamicTextView.setText(accountName);

                        String[] nameArr = new String[accountList.size()];
                        for (int i = 0; i < accountList.size(); i++){
                            // Same name matching as for campaigns: the last match wins, and
                            // accountId is unchanged if nothing matches.
                            if (accountList.get(i).getCampaignName().equalsIgnoreCase(accountName)){
                                accountId=accountList.get(i).getCampaignId();
                            }
                        }
                    }


                    /*****Assigned To  Selected Name Object****/
                    else if(lookUpText.equalsIgnoreCase("Assigned To1")||lookUpText.equalsIgnoreCase("Assigned To")) {

                        TextView empNameValue= (TextView) view.findViewById(R.id.empNameValue);

                        final String selectedAssiegnedPerson = empNameValue.getText().toString();

                        // The shift is sent only on YES. The lookup dialog is dismissed at the end
                        // of the click handler right after this alert opens, not after the user
                        // answers.
                        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(EditOppActivity.this);
                        alertDialog1.setMessage("Shift to employee "+selectedAssiegnedPerson);
                        alertDialog1.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dynamicTextView.setText(selectedAssiegnedPerson);

                                // Takes the first case-insensitive name match. If nothing matches,
                                // assignedId keeps its previous value.
                                for(AssignedToModel assignedToModel:assignedToList){
                                    if(assignedToModel.getEmpName().equalsIgnoreCase(selectedAssiegnedPerson)){
                                        assignedId=assignedToModel.getEmpId();
                                        break;
                                    }
                                }


                                shiftEmpJsonObj =new JSONObject();
                                try {

                                    // Holds 1 or 0 from the switch. It is 0 if the switch was
                                    // never touched, because int fields start at 0.
                                    shiftEmpJsonObj.put("isAssignmentEmailRequired",isEmailToggleOn);
                                    shiftEmpJsonObj.put("masterCustomizeModuleId",2);
                                    shiftEmpJsonObj.put("username", CRMSharedPreferences.getUserName(EditOppActivity.this));
                                    // Integer.valueOf needs assignedId to be a decimal string. Its
                                    // NumberFormatException is not caught by the JSONException
                                    // handler below.
                                    shiftEmpJsonObj.put("shiftingToEmployee",Integer.valueOf(assignedId));
                                    shiftEmpJsonObj.put("recordId",oppId);

                                    // The task starts only after every put has succeeded.
                                    new ShiftEmpTask().execute();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        alertDialog1.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        alertDialog1.show();

                    }

                    else {
                            // This is the only branch that clears the account name field.
                            if (enterAccountNameET != null) {
                                enterAccountNameET.setText("");
                            }
                            AppCompatTextView valSelected1 = (AppCompatTextView) view;
                            final String text = (String) valSelected1.getText();

                            dynamicTextView.setText(text);

                    }
                    lookUpDialog.dismiss();
                }

            });
        }
        else {
            alertDialog.setMessage("Please check internet connection");
            alertDialog.show();
        }
    }

    /**
     * Attaches list filtering to the search box and then always shows the dialog. Each call adds
     * another watcher, so it should be called once per new EditText.
     */
    public void searchTextListener(EditText edittext,Dialog lookUpDialog){

        /***Filtering the lookup list**/
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(searchableAdapter!=null)
                    searchableAdapter.getFilter().filter(s);
            }
        });
        lookUpDialog.show();
    }

    /**
     * Installs a click listener that opens a date picker seeded from myCalendar. That calendar is
     * shared by every date field, so each picker opens on the last date chosen in any field.
     */
    public void showDatePicker(final TextView edittext) {

            edittext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int year = myCalendar.get(Calendar.YEAR);
                    int month = myCalendar.get(Calendar.MONTH);
                    int day = myCalendar.get(Calendar.DAY_OF_MONTH);

                    datePickerDialog = new DatePickerDialog(EditOppActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {

                                    // The picker's month is zero-based like Calendar.MONTH, so it
                                    // is stored as is. The fifth day of the third month arrives as
                                    // monthOfYear 2 with dayOfMonth 5.
                                    myCalendar.set(Calendar.YEAR, year);
                                    myCalendar.set(Calendar.MONTH, monthOfYear);
                                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                    String monthOfYear1 = null,dayOfMonth1 = null;

                                    if(monthOfYear<9){
                                        monthOfYear1="0"+(monthOfYear+1);
                                    }

                                    else
                                        monthOfYear1=String.valueOf((monthOfYear+1));

                                    if(dayOfMonth<9){
                                        dayOfMonth1="0"+(dayOfMonth);
                                    }

                                    else
                                        dayOfMonth1=String.valueOf((dayOfMonth));



                                    // getDateformat must return a valid SimpleDateFormat pattern,
                                    // or the constructor throws IllegalArgumentException. Only
                                    // this formatted string is written to the field.
                                    SimpleDateFormat sdf = new SimpleDateFormat(opportunityDataModel.getDateformat().toString());
                                    String finalDate = sdf.format(myCalendar.getTime());
                                    edittext.setText(finalDate);
                                }
                            }, year, month, day);
                    datePickerDialog.show();
                }
            });

        }

}
