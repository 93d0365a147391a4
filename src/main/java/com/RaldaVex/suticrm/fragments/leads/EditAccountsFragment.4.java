package com.RaldaVex.suticrm.fragments.leads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that opens a lookup picker dialog and, for the "Owner" lookup, shifts the record's
 * owner to the employee the user picks.
 */
public class EditAccountsFragment extends Fragment implements View.OnClickListener{
    ListView listView;
    Button moreBtn;
    LookUpDataModel lookUpDataModel;
    ArrayList<LookUpDataValues> employeeList;
    String lookUpText =null;
    /**
     * Ids are indexed by list position, so positions must stay below this fixed capacity of 1000.
     */
    String[] lookUpId = new String[1000];

    String lookUpSize;

    boolean isInternetPresent = false;
    ConnectionDetector connectionDetector;

    int oppId;
    int isEmailToggleOn;
    View view;
    // update owner layout elements
    RelativeLayout emailRL;
    int assignedEmployeeId =0;

    String assignId = "";
    /**
     * Paging state is kept as decimal text and parsed with Integer.valueOf, so it must always hold
     * a valid integer.
     */
    String lookupOffset = "0";
    TextView dynamicTextView;

    TextView popUpHeaderTV;


    JSONObject shiftEmpJsonObj;
    AssignedListAdapter assignedListAdapter;
    List<AssignedToModel> assignedToList;

    List<String> lookUpIdsList = new ArrayList<>();




    /**
     * Builds and shows the picker; lookUpText must be non-null because every branch compares it
     * case-insensitively.
     */
    private void createLookUpDialog(){
        // custom dialog
        final Dialog lookUpDialog = new Dialog(getActivity());

        // No title and a transparent window background, so only the layout's own header and shape
        // are drawn.
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        lookUpDialog.setContentView(R.layout.update_lookup);

        popUpHeaderTV = (TextView)lookUpDialog.findViewById(R.id.headerTV);
        popUpHeaderTV.setText("Owner");

        // close the Dialog
        ImageView closeDialogIV = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
        closeDialogIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookUpDialog.dismiss();
            }
        });



          if (lookUpText.equalsIgnoreCase("Owner")) {
            // This replaces the content view set above; views looked up from here on come from the
            // new layout, which is why the close handler is attached again below.
            lookUpDialog.setContentView(R.layout.update_lookup);
            lookUpDialog.setCancelable(false);

            emailRL = (RelativeLayout) lookUpDialog.findViewById(R.id.emailRL);

            // email toggle switch
            //email toggle operations
            Switch simpleSwitch = (Switch) lookUpDialog.findViewById(R.id.simpleSwitch);


            // close the Dialog and reset the paging state
            ImageView closeDialogIVIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
            closeDialogIVIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lookUpDialog.dismiss();
                    // Resetting both values makes the next opening start from the first page with
                    // More hidden.
                    lookupOffset = "0";
                    lookUpSize = "0";
                }
            });

            simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Stored as 1 or 0 because it is sent as the integer
                    // isAssignmentEmailRequired.
                    if (b) {
                        isEmailToggleOn = 1;
                    } else {
                        isEmailToggleOn = 0;
                    }
                }
            });


            moreBtn = (Button) lookUpDialog.findViewById(R.id.moreBtn);
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (isInternetPresent) {
                // More shows only when a total is known and not yet reached, e.g. offset "20" of
                // size "45" shows it, offset "45" hides it.
                if (Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                    moreBtn.setVisibility(View.VISIBLE);
                } else {
                    moreBtn.setVisibility(View.GONE);
                }
            }
            // Offline always hides More, whatever the paging values are.
            if (!isInternetPresent) {
                moreBtn.setVisibility(View.GONE);
            }


            // To load more lookup values
            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                        moreBtn.setVisibility(View.VISIBLE);
                        GetOppCreateLookUpScrollTask lookUpCreateOpportunities = new GetOppCreateLookUpScrollTask();
                        lookUpCreateOpportunities.execute();
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                }
            });


        }else{
            lookUpDialog.setContentView(R.layout.update_all_lookup);
        }



        listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);
        //enable text filtering for the  listview
        listView.setTextFilterEnabled(true);
        EditText searchBox = (EditText)lookUpDialog.findViewById(R.id.searchBox);


        // For Searching Assigned To List
        if(lookUpText.equalsIgnoreCase("Owner")){
             //creating split string from array list
            String finalString1[] = new String[employeeList.size()];

            for (int lookupIndex = 0; lookupIndex < employeeList.size(); lookupIndex++) {
                finalString1[lookupIndex] = employeeList.get(lookupIndex).getCampaignName();
                assignId = employeeList.get(lookupIndex).getCampaignId();
            }

            // Offline, the assigned-to list comes from the cached lookups JSON; if that fails to
            // parse, the adapter keeps whatever value it already had.
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if(!isInternetPresent){
                String allLookups =   CRMSharedPreferences.getAllLookupsData(getActivity());
                try {
                    AllLookupsModel allLookupsModel = new AllLookupsModel(allLookups);
                    assignedToList = allLookupsModel.getAssignedToList();
                    assignedListAdapter = new AssignedListAdapter(getActivity(),assignedToList);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                assignedToList = lookUpDataModel.getAssignedToList();
                assignedListAdapter = new AssignedListAdapter(getActivity(), lookUpDataModel.getAssignedToList());
            }


            listView.setAdapter(assignedListAdapter);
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
                    // Filters the adapter chosen when the dialog opened, online or cached.
                    assignedListAdapter.getFilter().filter(editable);
                }
            });

        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                lookupOffset = "0";lookupOffset = "0";

                if(lookUpText.equalsIgnoreCase("Owner")) {

                    // Displaying Dialog box for Confirmation of shifting the owner to the selected employee
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    TextView assignedToTV = (TextView) view.findViewById(R.id.empNameValue);
                    final String assignValue = assignedToTV.getText().toString();
                    alertDialogBuilder.setMessage("Do you want to shift to " + assignValue);
                    alertDialogBuilder.setPositiveButton("Shift", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int k) {

                            // Offline, the list is re-read from the cache so the name match below
                            // uses the same data the dialog showed.
                            isInternetPresent = connectionDetector.isConnectingToInternet();
                            if(!isInternetPresent) {
                                String allLookups =   CRMSharedPreferences.getAllLookupsData(getActivity());
                                try {
                                    AllLookupsModel allLookupsModel = new AllLookupsModel(allLookups);
                                    assignedToList = allLookupsModel.getAssignedToList();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Matching is by displayed name, ignoring case; with duplicate names
                            // the last match wins, and with no match the previous id is kept (0 at
                            // first).
                            for(AssignedToModel assignedToModel:assignedToList){

                                if(assignedToModel.getEmpName().equalsIgnoreCase(assignValue)){
                                    assignedEmployeeId =Integer.valueOf(assignedToModel.getEmpId());
                                }
                            }
                            dynamicTextView.setText(assignValue);

                            dynamicTextView.setText(assignValue);
                            // i is the clicked row position, used directly as the index into
                            // lookUpId.
                            lookUpIdsList.add(lookUpId[i]);
                            shiftEmpJsonObj = new JSONObject();
                            try {
                                shiftEmpJsonObj.put("isAssignmentEmailRequired",isEmailToggleOn);
                                shiftEmpJsonObj.put("masterCustomizeModuleId",5);
                                shiftEmpJsonObj.put("username",CRMSharedPreferences.getUserName(getActivity()));
                                shiftEmpJsonObj.put("shiftingToEmployee",assignedEmployeeId);
                                shiftEmpJsonObj.put("recordId",oppId);
                                // The task starts only after every field has been put; a
                                // JSONException skips it, but the dialog is still dismissed.
                                new ShiftEmpTask().execute();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            lookUpDialog.dismiss();
                        }
                    });
                    alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int k) {
                            dialogInterface.dismiss();
                            // Cancel closes both the confirmation and the picker, so the user has
                            // to reopen the picker to choose again.
                            lookUpDialog.dismiss();
                        }
                    });
                    alertDialogBuilder.show();
                }

            }
        });
    }

}
