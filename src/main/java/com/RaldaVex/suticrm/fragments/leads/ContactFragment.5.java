package com.RaldaVex.suticrm.fragments.leads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.SearchableAdapter;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceCalculationItemsModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lead contact screen. It hosts the campaign, product-interested and assigned-to lookup dialogs,
 * the dynamic email rows, and the lead update and qualify requests with duplicate confirmation.
 */
public class ContactFragment extends Fragment {
    /**
     * Offsets, sizes and counts are kept as strings and parsed with Integer.valueOf where they are
     * compared.
     */
    String campaignId = "", assignId = "", lookUpSize;
    String selectedAssignedToLookupId = "", selectedCampaignLookupId = "", selectedProductLookupId = "";
    String lookupOffset = "0";
    Button moreBtn;
    boolean morebtnClicked;
    String campaignscount, lookUpText, selectedassignedText;
    String leadId, employeeId;
    ArrayList<View> allViewInstance;
    ArrayList<View> emailViewInstance;
    ArrayList<View> emailOptViews;

    AlertDialog.Builder alertDialog;
    ListView listView;
    AssignedListAdapter assignedListAdapter;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    TextInputEditText clickedlookupstextInputEditText;
    TextView popUpHeaderTV;
    LookUpDataModel lookUpDataModel;
    ArrayList<LookUpDataValues> campaignList;
    ArrayList<LookUpDataValues> employeeList;
    ArrayList<LookUpDataValues> prodcutIntList;
    List<AssignedToModel> assignedToList;
    SearchableAdapter searchableAdapter;
    ImageView minusIcon = null;
    private LinearLayout emailRL;

    String lookUpId[] = new String[1000];

    String productDetId = "";
    String campaingsCount, checkedDuplicate;

    /**
     * Email Toggle
     */
    int isEmailToggleOn;
    /**
     * Gets one entry for each email field added by addEmailField.
     */
    JSONArray emailIdsArray = new JSONArray();
    JSONObject sendData, shiftEmpJsonObj;

    /* Builds and shows the lookup dialog for the current lookUpText */
    public void createLookUpDialog() {

        // Paging state is refreshed only when online. Offline, the values from the previous fetch
        // stay in place.
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            lookupOffset = lookUpDataModel.getLookupOffset();
            lookUpSize = lookUpDataModel.getLookUpSize();
            campaignscount = lookUpDataModel.getCampaignCount();
        }
        // Each lookup list is replaced only when online. Offline, the list fetched last time is
        // shown again.
        if (lookUpText.equalsIgnoreCase("Campaign Name")) {
            if (isInternetPresent)
                campaignList = lookUpDataModel.getCampaignList();

        } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
            if (isInternetPresent)
                prodcutIntList = lookUpDataModel.getproductIntList();
        }
        else if (lookUpText.equalsIgnoreCase("Assigned To1")) {
            if (isInternetPresent)
                employeeList = lookUpDataModel.getEmployeeList();
        }
        // No title and a transparent window background, so the layout supplies its own background.
        final Dialog lookUpDialog = new Dialog(getActivity());
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // Both assigned-to captions use the layout with the email switch. Only "Assigned To1"
        // fills the list further down.
        if (lookUpText.equalsIgnoreCase("Assigned To1") || lookUpText.equalsIgnoreCase("Assigned To")) {
            lookUpDialog.setContentView(R.layout.update_lookup);
            Switch mySwitch = lookUpDialog.findViewById(R.id.simpleSwitch);
            mySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked)
                    {
                        isEmailToggleOn=1;
                    }
                    else
                    {
                        isEmailToggleOn=0;

                    }
                }
            });

        } else {
            lookUpDialog.setContentView(R.layout.lookup_dialog);
        }
        popUpHeaderTV = lookUpDialog.findViewById(R.id.headerTV);
        moreBtn = lookUpDialog.findViewById(R.id.moreBtn);
        ImageView closeIcon = lookUpDialog.findViewById(R.id.closeDialogIcon);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });
        listView = lookUpDialog.findViewById(R.id.lookUpLV);
        listView.setTextFilterEnabled(true);
        EditText searchEditText = lookUpDialog.findViewById(R.id.searchBox);
        // isInternetPresent is tested first so that lookUpSize and lookupOffset are parsed only
        // after being refreshed from lookUpDataModel. Offset equal to a nonzero size means every
        // page is loaded, so "More" is hidden. Both strings must hold digits, or Integer.valueOf
        // throws NumberFormatException.
        if (isInternetPresent && Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset).equals(Integer.valueOf(lookUpSize))) {
            moreBtn.setVisibility(View.GONE);
        }
        // There is no paging offline, because more pages could not be fetched.
        if (!isInternetPresent) {
            moreBtn.setVisibility(View.GONE);
        }
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    morebtnClicked = true;
                    // Another page is requested only while the loaded offset is below the total.
                    // Otherwise the button is hidden.
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(campaingsCount)) {
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpTask().execute();
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }

                } else if (lookUpText.equalsIgnoreCase("Assigned To1")) {
                    morebtnClicked = true;
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpTask().execute();
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }

                } else if (lookUpText.equalsIgnoreCase("product interested")) {
                    morebtnClicked = true;
                    if (Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpTask().execute();
                    } else {
                        moreBtn.setVisibility(View.GONE);
                    }
                }
            }
        });


        // This is campaign lookup
        if (lookUpText.equalsIgnoreCase("Campaign Name")) {
            // The offset equals the campaign count once every campaign has been loaded.
            if (Integer.valueOf(lookupOffset).equals(Integer.valueOf(campaignscount))) {
                moreBtn.setVisibility(View.GONE);
            }
            popUpHeaderTV.setText(lookUpText);
            String str[] = null;
            // With no campaign list, only the alert appears. The lookup dialog itself is shown
            // only from searchTextListener, so it stays closed.
            if (campaignList != null) {
                str = new String[campaignList.size()];
                for (int i = 0; i < campaignList.size(); i++) {
                    str[i] = campaignList.get(i).getCampaignName();
                    campaignId = campaignList.get(i).getCampaignId();
                }
                searchableAdapter = new SearchableAdapter(getActivity(), campaignList);
                listView.setAdapter(searchableAdapter);
                // searchTextListener also shows the dialog, so the dialog must not be shown again
                // here.
                searchTextListener(searchEditText, lookUpDialog);
            } else {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("No records to display");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }

        }

        // This is Product interested lookup
        else if (lookUpText.equalsIgnoreCase("Product Interested")) {
            popUpHeaderTV.setText(lookUpText);
            String str[] = null;
            str = new String[prodcutIntList.size()];
            for (int i = 0; i < prodcutIntList.size(); i++) {
                str[i] = prodcutIntList.get(i).getCampaignName();
                lookUpId[i] = prodcutIntList.get(i).getCampaignId();
            }
            searchableAdapter = new SearchableAdapter(getActivity(), prodcutIntList);
            listView.setAdapter(searchableAdapter);
            searchTextListener(searchEditText, lookUpDialog);

        } else if (lookUpText.equalsIgnoreCase("Assigned To1")) {

            popUpHeaderTV.setText(lookUpText);
            String[] str;
            if (isInternetPresent)
                assignedToList = lookUpDataModel.getAssignedToList();
            str = new String[employeeList.size()];
            for (int i = 0; i < employeeList.size(); i++) {
                str[i] = employeeList.get(i).getCampaignName();
                assignId = employeeList.get(i).getCampaignId();
            }
            // Connectivity is checked again here. Offline, the assigned-to list comes from the
            // cached all-lookups JSON in shared preferences. On a JSONException,
            // assignedListAdapter keeps its earlier value.
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (!isInternetPresent) {
                String allLookupData = CRMSharedPreferences.getAllLookupsData(getActivity());
                try {
                    AllLookupsModel allLookupsModel = new AllLookupsModel(allLookupData);
                    assignedToList = allLookupsModel.getAssignedToList();
                    assignedListAdapter = new AssignedListAdapter(getActivity(), assignedToList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                assignedToList = lookUpDataModel.getAssignedToList();
                assignedListAdapter = new AssignedListAdapter(getActivity(), lookUpDataModel.getAssignedToList());
            }
            // This branch shows the dialog itself, because it filters assignedListAdapter rather
            // than going through searchTextListener.
            listView.setAdapter(assignedListAdapter);
            lookUpDialog.show();
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    assignedListAdapter.getFilter().filter(s);
                }
            });
        }
        // One listener serves every lookup and branches on lookUpText, ignoring case.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String selectedFromList = "";
                if (lookUpText.equalsIgnoreCase("Assigned TO1")) {
                    // The selected name is read from the row's own empNameValue view.
                    TextView tv = view.findViewById(R.id.empNameValue);
                    selectedassignedText = tv.getText().toString();
                    System.out.println("assigned id" + assignedToList.get(position).getEmailId());

                    selectedAssignedToLookupId = assignedToList.get(position).getEmpId();
                    employeeId = selectedAssignedToLookupId;
                    android.app.AlertDialog.Builder netAlertDialog = new android.app.AlertDialog.Builder(getActivity());
                    netAlertDialog.setTitle("Alert");
                    netAlertDialog.setMessage("Shift to employee " + selectedassignedText);
                    netAlertDialog.setPositiveButton("Shift", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Offline, the assigned-to list is reloaded from the cached lookups
                            // before the name is matched.
                            isInternetPresent = connectionDetector.isConnectingToInternet();
                            if (!isInternetPresent) {
                                String allLookupData = CRMSharedPreferences.getAllLookupsData(getActivity());
                                try {
                                    AllLookupsModel allLookupsModel = new AllLookupsModel(allLookupData);
                                    assignedToList = allLookupsModel.getAssignedToList();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The employee is matched by display name, ignoring case, and the
                            // first match wins. If no name matches, assignId keeps whatever it
                            // held before.
                            for (AssignedToModel assignedToModel : assignedToList) {
                                if (assignedToModel.getEmpName().equalsIgnoreCase(selectedassignedText)) {
                                    assignId = assignedToModel.getEmpId();
                                    break;
                                }
                            }
                            shiftEmpJsonObj = new JSONObject();
                            try {
                                // Sends 1 when the dialog's email switch was on and 0 when it was
                                // off. The field keeps its value from earlier dialogs and starts
                                // at 0.
                                shiftEmpJsonObj.put("isAssignmentEmailRequired", isEmailToggleOn);
                                shiftEmpJsonObj.put("masterCustomizeModuleId", 1);
                                shiftEmpJsonObj.put("username", CRMSharedPreferences.getUserName(getActivity()));
                                // assignId must hold digits here. Integer.valueOf throws
                                // NumberFormatException, which the JSONException catch does not
                                // handle.
                                shiftEmpJsonObj.put("shiftingToEmployee", Integer.valueOf(assignId));
                                shiftEmpJsonObj.put("recordId", leadId);
                                // The shift request starts only after every field has been put. A
                                // JSONException skips the request.
                                new ShiftEmpTask().execute();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    });
                    netAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    netAlertDialog.show();
                }

                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    TextView tv = view.findViewById(R.id.product_list_item);
                    selectedFromList = tv.getText().toString();
                    // The row is located by its displayed name, not by its position.
                    int kvalue = getIndexOfProductIntrested(campaignList,
                            selectedFromList);
                    System.out.println("kvalue " + kvalue);
                    campaignId = campaignList.get(kvalue).getCampaignId();
                    selectedCampaignLookupId = selectedFromList;
                    System.out.println("campaignId " + campaignId);
                    clickedlookupstextInputEditText.setText(selectedFromList);
                }
                if (lookUpText
                        .equalsIgnoreCase("Product Interested")) {
                    TextView tv = view.findViewById(R.id.product_list_item);
                    selectedFromList = tv.getText().toString();
                    // Offline, the product list is rebuilt from the cached invoice items as
                    // product id and name pairs before the index lookup.
                    if (!isInternetPresent) {
                        String allLookupData = CRMSharedPreferences.getAllLookupsData(getActivity());
                        AllLookupsModel allLookupsModel = null;
                        try {
                            allLookupsModel = new AllLookupsModel(allLookupData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ArrayList<InvoiceCalculationItemsModel> invoiceItemsModelArrayList = allLookupsModel.getInvoiceItemsDataModel().getInvoiceItemsModelArrayList();
                        prodcutIntList = new ArrayList<>();
                        for (int i = 0; i < invoiceItemsModelArrayList.size(); i++) {
                            prodcutIntList.add(new LookUpDataValues(invoiceItemsModelArrayList.get(i).getProductId(), invoiceItemsModelArrayList.get(i).getProductName()));
                        }
                    }
                    int kvalue = getIndexOfProductIntrested(prodcutIntList,
                            selectedFromList);
                    productDetId = prodcutIntList.get(kvalue).getCampaignId();
                    selectedProductLookupId = selectedFromList;
                    clickedlookupstextInputEditText.setText(selectedFromList);

                }

                // The lookup closes on any item click. The shift confirmation is a separate
                // dialog, so it stays open.
                lookUpDialog.dismiss();

            }
        });

    }

    /*
     * Filters the searchable adapter as the search text changes and shows the dialog
     */
    public void searchTextListener(EditText searchEditText,
                                   final Dialog lookUpDialog) {
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable myText) {
                // The filter goes to whichever adapter was last stored in searchableAdapter.
                searchableAdapter.getFilter().filter(myText);
            }
        });
        // The dialog is shown here, so callers must not show it again.
        lookUpDialog.show();
    }

    /**
     * Returns the index of the first entry whose trimmed name equals the selected text, ignoring
     * case. The selected text itself is not trimmed. Returns -1 when nothing matches or the list
     * is empty.
     */
    public int getIndexOfProductIntrested(
            ArrayList<LookUpDataValues> lookUpProdIntrestedList,
            String selectedFromList) {
        for (LookUpDataValues prodIntrest : lookUpProdIntrestedList) {
            if (prodIntrest.getCampaignName().trim()
                    .equalsIgnoreCase(selectedFromList))
                return lookUpProdIntrestedList.indexOf(prodIntrest);
        }
        return -1;
    }

    /*
     * Starts the lead update when a network connection is available
     */
    public void updateRequestObjectToUpdateLead() {
        // sendData is recreated on every call, so nothing from an earlier request carries over.
        sendData = new JSONObject();
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (!isInternetPresent) {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
            alertDialog.setPositiveButton("OK", null);
            alertDialog.show();
        } else {

            // The first attempt always goes out with checkedDuplicate "false". The duplicate alert
            // resends with "true".
            checkedDuplicate = "false";
            new updateLeadTask().execute();
        }

    }
    /*
     * Starts the lead qualification when a network connection is available
     */
    public void qualifyRequestObjectToUpdateLead() {
        sendData = new JSONObject();
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (!isInternetPresent) {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
            alertDialog.setPositiveButton("OK", null);
            alertDialog.show();
        } else {

            // Same protocol as the update: "false" first, then "true" once the user confirms the
            // duplicate.
            checkedDuplicate = "false";
            new showQualifyeLeadTask().execute();
        }

    }

    /*
     * Shows the duplicate alert and retries qualification once confirmed
     */
    public void showQualifydeDuplicateAlert(String msgStr) {
        android.app.AlertDialog.Builder netAlertDialog = new android.app.AlertDialog.Builder(getActivity());
        netAlertDialog.setTitle("Alert");
        netAlertDialog.setMessage(msgStr);
        netAlertDialog.setPositiveButton("Ok", new android.app.AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Confirming resends the qualification with duplicates accepted. Cancel sends
                // nothing.
                checkedDuplicate = "true";
                new showQualifyeLeadTask().execute();

            }
        });
        netAlertDialog.setNegativeButton("Cancel", new android.app.AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        netAlertDialog.show();
    }

    public void showdeDuplicateAlert(String msgStr) {
        android.app.AlertDialog.Builder netAlertDialog = new android.app.AlertDialog.Builder(getActivity());
        netAlertDialog.setTitle("Alert");
        netAlertDialog.setMessage(msgStr);
        netAlertDialog.setPositiveButton("Ok", new android.app.AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Confirming resends the update with duplicates accepted. Cancel sends nothing.
                checkedDuplicate = "true";
                new updateLeadTask().execute();

            }
        });
        netAlertDialog.setNegativeButton("Cancel", new android.app.AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        netAlertDialog.show();
    }


    /**
     * Matches on the trimmed id, ignoring case. Returns -1 when nothing matches.
     */
    public int getIndexOfJobCategory(ArrayList<DropDownModel> dropDownList,
                                     String dropValue) {
        for (DropDownModel jobCategory : dropDownList) {
            if (jobCategory.getId().trim().equalsIgnoreCase(dropValue))
                return dropDownList.indexOf(jobCategory);
        }
        return -1;
    }

    /**
     * Matches on the trimmed category text rather than the id. Returns -1 when nothing matches.
     */
    public int getIndexOfCountry(ArrayList<DropDownModel> dropDownList,
                                 String dropValue) {
        for (DropDownModel jobCategory : dropDownList) {
            if (jobCategory.getCategory().trim().equalsIgnoreCase(dropValue))
                return dropDownList.indexOf(jobCategory);
        }
        return -1;
    }


    @SuppressLint("ResourceType")
    public void addEmailField() {
        RelativeLayout mainRL =new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams mainRLParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Leaves a 30 pixel gap above each email row.
        mainRLParams.setMargins(0, 30, 0, 0);
        mainRL.setLayoutParams(mainRLParams);

        RelativeLayout.LayoutParams emailDetailsRLParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        TextInputLayout emailDetalsTIL = new TextInputLayout(getActivity());
        TextInputEditText emailDetailsET = new TextInputEditText(getActivity());
        emailDetalsTIL.setLayoutParams(emailDetailsRLParams);

        emailDetailsET.setLayoutParams(emailDetailsRLParams);
        emailDetailsET.setHint("Email");

        // Image For Email Opt In Out Option
        RelativeLayout.LayoutParams emailOptInParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ImageView emailOptImage = new ImageView(getActivity());
        // The fixed id lets the minus icon be placed LEFT_OF this image. RelativeLayout resolves
        // rules among siblings, so every row can reuse id 1000 inside its own mainRL.
        emailOptImage.setId(1000);
        // The tag holds the opt state, either "email" or "noEmail". A click flips the tag and the
        // icon together.
        emailOptImage.setTag("email");
        emailOptImage.setLayoutParams(emailOptInParams);
        // The rules are added after setLayoutParams. This works because the same params object is
        // changed before the view is laid out.
        emailOptInParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        emailOptInParams.addRule(RelativeLayout.CENTER_VERTICAL);
        emailOptImage.setPadding(10, 10, 20, 10);
        emailOptImage.setImageResource(R.drawable.email_icon);
        emailOptViews.add(emailOptImage);

        emailOptImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getTag().toString().equalsIgnoreCase("email")) {
                    ImageView emailOptIV = (ImageView) v;
                    emailOptIV.setTag("noEmail");
                    emailOptIV.setImageResource(R.drawable.no_email);
                } else {
                    ImageView emailOptIV = (ImageView) v;
                    emailOptIV.setTag("email");
                    emailOptIV.setImageResource(R.drawable.email_icon);
                }

            }
        });

        RelativeLayout.LayoutParams minusBtnParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        minusIcon = new ImageView(getActivity());
        minusIcon.setLayoutParams(minusBtnParams);
        minusBtnParams.addRule(RelativeLayout.LEFT_OF, emailOptImage.
                getId());
        minusBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        minusIcon.setBackgroundResource(R.drawable.delete_icon);
        // The tag is the number of email rows before this one is added, which is this row's index.
        // With two rows already present, the new icon gets tag 2.
        minusIcon.setTag(this.emailRL.getChildCount());
        minusIcon.setPadding(10, 10, 20, 20);

        mainRL.addView(emailDetailsET);
        mainRL.addView(emailOptImage);
        mainRL.addView(minusIcon);
        // Each new row is appended after the existing ones.
        this.emailRL.addView(mainRL,this.emailRL.getChildCount());
        allViewInstance.add(emailDetailsET);
        emailViewInstance.add(emailDetailsET);
        // Adds one key per added field, numbered by the array length. The third field adds
        // "email2".
        emailIdsArray.put("email" + emailIdsArray.length());

        int emailCount = emailRL.getChildCount();

        minusIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The minus icon's parent is its row's mainRL, so the whole row is removed.
                emailRL.removeView((ViewGroup) v.getParent());
                allViewInstance.remove(emailDetailsET);
                emailViewInstance.remove(emailDetailsET);
                int tag = Integer.parseInt(minusIcon.getTag().toString());
                emailIdsArray.remove(tag - 1);

            }
        });
    }


}
