package com.RaldaVex.suticrm.fragments.leads;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.CreateLeadDataModel;
import com.RaldaVex.suticrm.models.CreateOppDataModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.EditAccountDataModel;
import com.RaldaVex.suticrm.models.EditOppDataModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import com.google.gson.Gson;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that the read-only lookup fields built in setOppDataToUI can
 * pass this fragment as their click handler. The fragment-level onClick then decides from the
 * tapped view's tag whether to start the owner lookup.
 */
public class EditTaskFragment extends Fragment implements View.OnClickListener {

    static int noDropDown;
    ProgressDialog progressDialog;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    ArrayList<LookUpDataValues> campaignList,accountList,prodcutIntList,employeeList;
    LookUpDataModel lookUpDataModel;
    AlertDialog.Builder alertDialog;
    String lookUpText = null;
    String errorMessage, erroMessage;
    ArrayAdapter adapter = null;
    TextInputEditText textInputEditText;
    Toolbar toolbar;
    private RelativeLayout productLayout;
    private EditOppDataModel editOpportunityDataModel;
    EditAccountDataModel editAccountDataModel;
    /**
     * One list of collapsible views for each non-address section that produced views. Entries are
     * in section order, matching collapseExpandImage, so the arrow tagged j shows or hides the
     * views in entry j.
     */
    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<>();
    /**
     * Collects the views of the section currently being built. setOppDataToUI stores it in
     * sectionViewsList at the end of each section and then starts a new list. After building is
     * done, the collapse handler reuses this field to hold the list it is toggling.
     */
    ArrayList<View> sectionViews = new ArrayList<>();
    CreateOppDataModel opportunityDataModel, createOppDataModel;
    private LinearLayout dealSizeRL;
    ArrayList<OppInformationModel> eidtLeadsInformationList, editOppInformationList;
    /**
     * fieldId tells assignValuesToDropDown which option list to load, so every caller sets it
     * right before the call. selectedDropDownItem is a field, not a local, so it carries the last
     * select value read in updateFunctionality from one field to the next.
     */
    String selectedDropDownItem = "", fieldName, fieldId, title, leadId;
    JSONArray titleArray;
    ImageView plusIcon, addEmail, removeEmail;
    TextView dynamicTextView, plusIconAddtextView;
    /**
     * Lookup ids indexed by list position. When an owner is picked, the owner dialog copies
     * lookUpId[position] into lookUpIdsList. Only positions below 1000 fit in this array.
     */
    String[] lookUpId = new String[1000];
    CreateLeadDataModel createLeadDataModel;
    ArrayList<View> billingCountryView = new ArrayList<>();
    ListView listView;
    /**
     * Employee id chosen in the owner dialog. 0 means nothing was chosen on this screen, and in
     * that case updateFunctionality sends the employee id of the loaded record instead.
     */
    int assignedEmployeeId = 0;
    List<AssignedToModel> assignedToList;
    /**
     * Set just before a country field's tap calls assignValuesToDropDown, so that this call does
     * not overwrite the shown country name. assignValuesToDropDown clears it again in both country
     * cases.
     */
    boolean isComingFromOnClick;
    AssignedListAdapter assignedListAdapter;
    /**
     * The unfiltered owner list, captured by the adapter's filter on its first run.
     * createLookUpDialog sets it back to null whenever it creates a new adapter, so that the next
     * filter run captures the new list.
     */
    List<AssignedToModel> mOriginalValues;
    /**
     * Ids gathered from lookup picks on this screen. updateFunctionality sends them as the
     * "productDetId" object, keyed "1", "2" and so on in the order they were picked.
     */
    List<String> lookUpIdsList = new ArrayList<>();
    /**
     * Request body for ShiftEmpTask. The owner dialog's Shift button fills it right before it
     * starts the task.
     */
    JSONObject shiftEmpJsonObj;
    TextView popUpHeaderTV;
    Button moreBtn;
    /**
     * Ids picked from lookups. An empty string means nothing was picked on this screen, and
     * updateFunctionality then falls back to the loaded model's id. createLookUpDialog sets
     * assignId to the id of the last employee in the fetched page.
     */
    String campaignId="",accountId="",assignId="",lookUpSize;
    /**
     * Paging cursor for lookups, kept as a decimal string. "0" asks for the first page and makes
     * GetOppCreateLookUpTask clear earlier lists. Every lookup response replaces it with the
     * server's next offset, and closing or using the dialog resets it to "0".
     */
    String lookupOffset = "0";
    /**
     * checkedDuplicate goes with every save request. It is "false" on the first attempt and "true"
     * once the user confirms the server's duplicate warning in showdeDuplicateAlert.
     */
    String alertMessage, updateAlertMessage, checkedDuplicate;
    ArrayList<View> countryViews;
    TextInputEditText countryEditText, alternateCountryET;
    RelativeLayout emailRL;
    View emailView;
    /**
     * 1 while the owner dialog's switch is on and 0 otherwise. It is sent as
     * "isAssignmentEmailRequired" in the shift request.
     */
    int isEmailToggleOn;
    OfflineDB offlineDB;
    /**
     * allViewInstance receives every input view in build order, and updateFunctionality reads
     * values from it by position. collapseExpandImage holds one arrow for each non-address section
     * header, in section order.
     */
    ArrayList<View> allViewInstance, collapseExpandImage;
    /**
     * Shared by every date field, so each picker opens on the date last chosen in any of them. It
     * starts at the current date and time when the fragment is created.
     */
    Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog datePickerDialog;
    /**
     * Gets one entry per section, but every entry is the same allViewInstance list object. So any
     * entry gives the views of the whole form, which is why updateFunctionality reads with running
     * offsets and not with positions inside a section.
     */
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    /**
     * Country ids for the two address country fields. When one is empty, updateFunctionality looks
     * the id up from the country field's shown text by name.
     */
    String selectedCountryId = "", selectedAlternateCountryId = "";
    /**
     * Permission flags taken from the loaded record. readAndWrite and showDelteButton decide which
     * bottom buttons setOppDataToUI shows; the task, events, call log and notes flags are only
     * saved to preferences. sameAddrCBChecked mirrors the same-address checkbox.
     */
    boolean sameAddrCBChecked,showEventsText,showTaskText,showCallLogText,showNotesDeleteBtn,showDelteButton,readAndWrite;
    /**
     * sendJsonData is the save payload. It is created once for the fragment, so keys from an
     * earlier save attempt stay unless the next attempt writes them again.
     * jsonObjectTotalOppDetails holds the sections under keys "1" to "n-1" and the titles object
     * under key "n", where n is its key count.
     */
    JSONObject sendJsonData = new JSONObject(), jsonObjectTotalOppDetails, titlesJsonObject, newlyAddedDropdownMap;
    JSONArray jsonArray, emailArray = new JSONArray();
    TextInputEditText emailEditText ;
    MaterialSpinner materialSpinner;
    CustomSpinnerAdapter spinnerAdapter,primaryCountriesSpinnerAdapter, leadStatusSpinnerAdapter,
    currenciesMapListAdapter,revenueSpinnerAdapter,industryTypeSpinnerAdapter,noOfEmployeeSpinnerAdapter,
    billingCoutrySpinnerAdapter,shippingCountrySpinnerAdapter,activitiesSpinnserAdapter,contactRefSpinnerAdapter,companyTypeSpinnserAdapter,
    defaultSpinnerAdapter,pipeLineSpinnerAdapter;
    TextInputLayout emailTextInputLayout;
    ArrayList<DropDownModel> billingCountryList, primeryCountryList, leadStatusList,
    currenciesMapList,revenueList,industryTypeList,noOfEmployeeList,activitiesList,contactRefList,
    shippingCountryList,defaultList,companyTypeList,pipeLineList,arrayList;
    /**
     * addressPos is the number of the section whose title type is "4". 0 means there is no address
     * section, and since sections are numbered from 1, no section is then handled as an address.
     */
    int addressPos=0,firstArrayLength,secondArrayLength,thirdArrayLength,fourthArrayLength,
            fifthArrayLength,arrayLength;
    TextView updateButton, deleteButton;
    LinearLayout updateBtnLL, deleteBtnLL;
    Button updateOppbtn,saveCreateOppbtn;
    LinearLayout mainLayout;
    LinearLayout primaryLinearLayout;
    LinearLayout shippingLinearLayout;
    CheckBox sameAddressCB;
    /**
     * Record id of the task being edited. It goes into the fetch, delete and shift requests and is
     * sent as "accountId" when saving.
     */
    int oppId;
    View view;
    ViewPager viewPager;
    TabLayout tabLayout;
    String fieldErrorMessage,respErrMessage,duplicateFileds="",singleSelectedItemId,deleteAlertMessage;
    private boolean _hasLoadedOnce = false;

    /**
     * Leaves oppId at 0. Only the other constructor sets the record id.
     */
    public EditTaskFragment(){
        //empty
    }

    /**
     * Takes the id of the task to load. Every request this fragment sends uses this id.
     */
    public EditTaskFragment(int oppId) {
        this.oppId=oppId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This local view hides the field of the same name. The field is only used in
        // updateFunctionality to hold the view being read.
        View view = inflater.inflate(R.layout.fragment_edit_task, container, false);

        // One builder serves every alert in this fragment. setCancelable(false) here applies to
        // each dialog it shows, and later setters replace the title, message and button for the
        // next show, so a branch that sets no message shows the previous one.
        alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCancelable(false);
        connectionDetector = new ConnectionDetector(getActivity());

        // This single progress dialog is shown and dismissed by each network task in turn.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);

        offlineDB = new OfflineDB(getActivity());
        collapseExpandImage = new ArrayList<>();

        // initilizeUI only finds the fixed buttons and starts the record fetch. The form itself is
        // built later, when the fetch completes on the main thread.
        try {
            initilizeUI(view);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Must run after initilizeUI, which assigns updateBtnLL and deleteBtnLL. Called earlier,
        // it would set listeners on null views and throw.
        UIonClickActions();

        return view;
    }

    /**
     * Wires the fixed Update and Delete buttons. Both check connectivity at tap time, so a form
     * that was loaded online still refuses to save or delete after the connection drops, and shows
     * an alert instead.
     */
    public void UIonClickActions() {

        updateBtnLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isInternetPresent = connectionDetector.isConnectingToInternet();

                if (isInternetPresent) {
                    updateFunctionality();
                } else {
                    alertDialog.setTitle("ALert");
                    alertDialog.setMessage("Please check your internet connection");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }

            }
        });

        deleteBtnLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isInternetPresent = connectionDetector.isConnectingToInternet();

                if (isInternetPresent) {
                    createDialogForDelete();
                } else {
                    alertDialog.setTitle("ALert");
                    alertDialog.setMessage("Please check your internet connection");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Asks before deleting. Only "Yes" starts DeleteListItemTask; "No" just closes the dialog and
     * sends no request.
     */
    public void createDialogForDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Tasks delete");
        builder.setMessage("Are you sure you want to delete the Task and associated records");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new DeleteListItemTask().execute();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Copies every field's current value into sendJsonData, then checks the subject and owner and
     * starts SaveDataTask. It relies on setOppDataToUI having built the views in the same section
     * and field order: non-address sections are read at increment + i, the address section at
     * arrayLength + count. Example: section 1 with 3 fields, section 2 the address with 10, and
     * section 3 with 4 read views 0 to 2, then 3 to 12, then 13 to 16.
     */
    public void updateFunctionality() {
        System.out.println("size" + viewList.size());

        // increment counts all fields of the sections already read, the address section included.
        // arrayLength counts only non-address sections, which makes it the address section's start
        // position, since the address views were built after the views of the sections before it.
        arrayLength = 0;int increment=0;

        // Key "n", where n is the key count, holds the titles, so the loop stops before it and
        // reads sections "1" to "n-1".
        for(int outerPostion=1;outerPostion<jsonObjectTotalOppDetails.length();outerPostion++){
            // Every viewList entry is the same list, so this always yields all views of the form;
            // the positions used below are running totals across sections.
            allViewInstance=viewList.get(outerPostion-1);
            editOppInformationList = new ArrayList<>();
            try {
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(outerPostion));

                // For the address section, increment moves forward before reading, so that later
                // sections start past the address views. The address reads themselves use
                // arrayLength.
                if (outerPostion==addressPos){
                    increment+=jsonArray.length();
                }

                if (outerPostion!=addressPos){
                    arrayLength += jsonArray.length();
                }

                if(outerPostion==addressPos){
                    int count=0;
                    //First layout in address Information section starts here
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // count moves forward only for text and singleSelect fields. This matches
                        // setOppDataToUI, which builds address views only for those two types.
                        view = allViewInstance.get(arrayLength + count);
                        // Billing fields sit at even positions and shipping fields at odd ones.
                        // This pass takes the even ones, the same split setOppDataToUI used to
                        // fill the two address layouts.
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(i).toString()));
                        if (i % 2 == 0) {
                            if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("text")) {
                                count++;
                                TextInputEditText textInputEditText = (TextInputEditText) view;
                                sendJsonData.put(editOppInformationList.get(i).getFieldId(), textInputEditText.getText().toString());
                            } else if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("singleSelect")) {
                                count++;
                                // The billing country is an edit text, not a spinner. Its id comes
                                // from selectedCountryId, or, when that is empty, from the first
                                // country whose name equals the shown text ignoring case.
                                if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("billing_country")){
                                    if (selectedCountryId != null) {
                                        if (selectedCountryId.isEmpty()){
                                            if (!countryEditText.getText().toString().isEmpty()){
                                                String countryName = countryEditText.getText().toString();
                                                for (int a = 0; a < billingCountryList.size(); a++) {
                                                    if (billingCountryList.get(a).getCategory().equalsIgnoreCase(countryName)) {
                                                        selectedDropDownItem = billingCountryList.get(a).getId();
                                                        break;
                                                    }
                                                }
                                            }
                                        }else{
                                            selectedDropDownItem = selectedCountryId;
                                        }
                                    }
                                }else{
                                    MaterialSpinner spinner = (MaterialSpinner) view;
                                    // A spinner with nothing selected leaves selectedDropDownItem
                                    // unchanged, so the value read for the previous select field
                                    // is what gets sent for this one.
                                    if (spinner != null && spinner.getSelectedItem() != null){
                                        try {
                                            // A selected item that is not a DropDownModel throws
                                            // ClassCastException. The catch turns that into an
                                            // empty id.
                                            selectedDropDownItem= ((DropDownModel) spinner.getSelectedItem()).getId();
                                        } catch (Exception e) {
                                            selectedDropDownItem = "";
                                        }
                                    }
                                }
                                sendJsonData.put(editOppInformationList.get(i).getFieldId(), selectedDropDownItem);
                            }
                        }
                    }
                    //First layout in address Information section ends here

                    //Second layout in address Information section starts here
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // count continues from the billing pass, so shipping views are read right
                        // after the billing ones, the order in which they were added.
                        view = allViewInstance.get(arrayLength + count);
                        // Adds a second copy of the section's fields to the list. get(i) below
                        // still reads the first copy, which holds the same data.
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(i).toString()));
                        if (i % 2 != 0) {
                            if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("text")) {
                                count++;
                                TextInputEditText textInputEditText = (TextInputEditText) view;
                                sendJsonData.put(editOppInformationList.get(i).getFieldId(), textInputEditText.getText().toString());
                            } else if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("singleSelect")) {

                                count++;
                                // Same lookup as for the billing country, except that the name
                                // match here is case-sensitive.
                                if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("shipping_country")){
                                    if (selectedAlternateCountryId != null) {
                                        if (selectedAlternateCountryId.isEmpty()){
                                            if (!alternateCountryET.getText().toString().isEmpty()){
                                                String countryName = alternateCountryET.getText().toString();
                                                for (int j = 0; j < shippingCountryList.size(); j++) {
                                                    if (shippingCountryList.get(j).getCategory().equals(countryName)) {
                                                        selectedDropDownItem = shippingCountryList.get(j).getId();
                                                        break;
                                                    }
                                                }
                                            }
                                        }else {
                                            selectedDropDownItem = selectedAlternateCountryId;
                                        }
                                    }
                                }else{
                                    MaterialSpinner spinner = (MaterialSpinner) view;
                                    if (spinner != null && spinner.getSelectedItem() != null){
                                        try {
                                            selectedDropDownItem= ((DropDownModel) spinner.getSelectedItem()).getId();
                                        } catch (Exception e) {
                                            selectedDropDownItem = "";
                                        }
                                    }
                                }

                                sendJsonData.put(editOppInformationList.get(i).getFieldId(), selectedDropDownItem);
                            }
                        }
                    }

                }else{

                    for (int i = 0; i < jsonArray.length(); i++) {

                        editOppInformationList.add(new OppInformationModel(jsonArray.get(i).toString()));
                        // Assumes one view for each field in non-address sections. A field type
                        // that adds no view in setOppDataToUI would shift every later read by one
                        // position.
                        view = allViewInstance.get(increment + i);

                        if (editOppInformationList.get(i).getFieldType().equals("text")) {

                            // Email-validated text is keyed by field name, while the other fields
                            // are keyed by field id.
                            if (editOppInformationList.get(i).getValidationType().equals("email")) {
                                emailEditText = (TextInputEditText) view;
                                sendJsonData.put(editOppInformationList.get(i).getFieldName(), emailEditText.getText().toString());
                            }else if(editOppInformationList.get(i).getFieldName().equalsIgnoreCase("deal size")){

                                // Deal size is sent as a JSON object built from every view tagged
                                // "deal size" anywhere in the form, not from the view at this
                                // position.
                                Map<String,String> dealsMap = new HashMap<>();
                                List<String> listOfDeals = new ArrayList<>();
                                JSONArray stringJsonDealArray= new JSONArray();
                                String dealSize;

                                // Collects every view tagged "deal size". Map keys are the 1-based
                                // count so far, so two tagged views give keys "1" and "2".
                                for(View view:allViewInstance){
                                    if(view.getTag()!=null) {
                                        if (view.getTag().equals("deal size")) {
                                            emailEditText = (TextInputEditText) view;
                                            dealSize=emailEditText.getText().toString();
                                            listOfDeals.add(dealSize);
                                            dealsMap.put(String.valueOf(listOfDeals.size()), emailEditText.getText().toString());
                                            stringJsonDealArray.put(emailEditText.getText().toString());
                                        }
                                    }
                                }
                                sendJsonData.put(editOppInformationList.get(i).getFieldId(),new JSONObject(dealsMap));

                            } else {

                                // Text fields that open a date picker also land here, because the
                                // field type is checked before the validation type. The shown text
                                // is sent as it is.
                                TextView textView = (TextView) view;
                                textView.getText().toString();
                                sendJsonData.put(editOppInformationList.get(i).getFieldId(), textView.getText().toString());
                            }
                        } else if (editOppInformationList.get(i).getValidationType().equals("Date")) {
                            TextView textView = (TextView) view;
                            textView.getText().toString();
                            sendJsonData.put(editOppInformationList.get(i).getFieldId(), textView.getText().toString());
                        } else if (editOppInformationList.get(i).getFieldType().equals("checkbox")) {
                            // A checked box sends the stored value, or "y" when nothing was
                            // stored; an unchecked box sends an empty string. Example: stored ""
                            // and checked gives "y"; stored "yes" and unchecked gives "".
                            CheckBox checkBox = (CheckBox) view;
                            String storedCheckValue = editOppInformationList.get(i).getFieldValue();
                            sendJsonData.put(editOppInformationList.get(i).getFieldId(), checkBox.isChecked() ? (storedCheckValue.isEmpty() ? "y" : storedCheckValue) : "");
                        } else if (editOppInformationList.get(i).getFieldType().equals("radio")) {
                            RadioGroup radioGroup = (RadioGroup) view;
                            // The Y and N buttons carry ids 0 and 1, set in setOppDataToUI. The
                            // checked id is looked up in the activity's view tree, and when no
                            // view comes back the stored value is sent unchanged.
                            int selectedId = radioGroup.getCheckedRadioButtonId();
                            RadioButton radioButton = (RadioButton) getActivity().findViewById(selectedId);
                            if (radioButton != null) {
                                sendJsonData.put(editOppInformationList.get(i).getFieldId(), radioButton.getText().toString());
                            }else {
                                sendJsonData.put(editOppInformationList.get(i).getFieldId(),editOppInformationList.get(i).getFieldValue());
                            }
                        } else if (editOppInformationList.get(i).getFieldType().equals("singleSelect")) {
                            // Unlike the address branch, nothing is put for a spinner with no
                            // selection, so this key keeps any value from an earlier attempt or
                            // stays absent.
                            MaterialSpinner spinner = (MaterialSpinner) view;
                            if (spinner != null && spinner.getSelectedItem() != null){
                                try {
                                    singleSelectedItemId = ((DropDownModel) spinner.getSelectedItem()).getId();
                                } catch (Exception e) {
                                    singleSelectedItemId = "";
                                }
                                sendJsonData.put(editOppInformationList.get(i).getFieldId(), singleSelectedItemId);
                            }
                        } else if (editOppInformationList.get(i).getFieldType().equals("textWithReadOnly")) {
                            // Read-only fields. The named ones send extra id keys next to their
                            // shown text.
                            TextView textInputEditText = (TextView) view;
                            List<String> listOfProducts = new ArrayList<>();
                            JSONArray stringJsonArrayProducts = new JSONArray();
                            Map<String, String> hashMap = new HashMap<>();

                            // Sends the number of views tagged "Product Interested" as the field
                            // value, their texts as "productName" and the picked ids as
                            // "productDetId". Example: two tagged views showing "A" and "B" give
                            // the count 2 and {"1":"A","2":"B"}.
                            if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("product interested")) {
                                for (View view : allViewInstance) {
                                    if (view.getTag() != null) {
                                        if (view.getTag().equals("Product Interested")) {
                                            TextView textView = (TextView) view;
                                            String textInterested = textView.getText().toString();
                                            listOfProducts.add(textInputEditText.getText().toString());
                                            stringJsonArrayProducts.put(textInterested);
                                            hashMap.put(String.valueOf(listOfProducts.size()), textInterested);
                                        }
                                    }
                                }
                                Map<String, String> hashMap1 = new HashMap<>();
                                // Example: lookUpIdsList ["12","40"] becomes {"1":"12","2":"40"}.
                                // With no ids picked in this session, the model's stored map, if any, is
                                // sent instead.
                                for (int j = 0; j < lookUpIdsList.size(); j++) {
                                    int count = j + 1;
                                    hashMap1.put(String.valueOf(count), lookUpIdsList.get(j));
                                }
                                int productCount=listOfProducts.size();
                                sendJsonData.put(editOppInformationList.get(i).getFieldId(), listOfProducts.size());
                                sendJsonData.put("productName", new JSONObject(hashMap));
                                if (lookUpIdsList.size() > 0) {
                                    sendJsonData.put("productDetId", new JSONObject(hashMap1));
                                } else if (editOpportunityDataModel != null) {
                                    sendJsonData.put("productDetId", new JSONObject(editOpportunityDataModel.getMap()));
                                }
                            }else if(editOppInformationList.get(i).getFieldName().equalsIgnoreCase("account")){
                                // accountId from a lookup pick wins over the model's. The put of
                                // "accountId" after the loop then replaces either value with
                                // oppId, because JSONObject.put overwrites an existing key.
                                sendJsonData.put(editOppInformationList.get(i).getFieldId(), textInputEditText.getText().toString());
                                if (!accountId.isEmpty()) {
                                    sendJsonData.put("accountId", Integer.valueOf(accountId));
                                } else {
                                    sendJsonData.put("accountId", editOpportunityDataModel.getAccountId());
                                }
                            } else if(editOppInformationList.get(i).getFieldName().equalsIgnoreCase("Campaign Name")){
                                sendJsonData.put(editOppInformationList.get(i).getFieldId(), textInputEditText.getText().toString());
                                if (!campaignId.isEmpty()) {
                                    sendJsonData.put("campaignId", Integer.valueOf(campaignId));
                                } else {
                                    sendJsonData.put("campaignId", editOpportunityDataModel.getCampaignId());
                                }
                            }
                            else if(editOppInformationList.get(i).getFieldName().equalsIgnoreCase("Assigned To1")){
                                sendJsonData.put(editOppInformationList.get(i).getFieldId(), textInputEditText.getText().toString());
                                if (!assignId.isEmpty()) {
                                    sendJsonData.put("employeeId", Integer.valueOf(assignId));
                                } else {
                                    sendJsonData.put("employeeId", assignedEmployeeId);
                                }
                            } else {
                                // Other read-only fields send their shown text. A field with no
                                // value shows its own field name, so that name is what gets sent.
                                if (textInputEditText != null) {
                                    sendJsonData.put(editOppInformationList.get(i).getFieldId(), textInputEditText.getText().toString());
                                }
                            }
                        } else if (editOppInformationList.get(i).getFieldType().equals("textarea")) {
                            EditText description = (EditText) view;
                            String desc = description.getText().toString();
                            sendJsonData.put(editOppInformationList.get(i).getFieldId(), description.getText().toString());
                        }
                    }increment+=jsonArray.length();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Fixed keys sent with every update. employeeId falls back to the loaded record's employee
        // when no owner was picked on this screen.
        try {
            sendJsonData.put("cust Radio Field2", "");
            sendJsonData.put("account member", "");
            sendJsonData.put("account Holder", "");
            sendJsonData.put("account ship", "");
            // Overwrites any accountId set while reading the lookup fields above.
            sendJsonData.put("accountId", oppId);
            if (assignedEmployeeId == 0) {
                sendJsonData.put("employeeId", editAccountDataModel.getEmployeeId());
            } else {
                sendJsonData.put("employeeId", assignedEmployeeId);
            }
            sendJsonData.put("username", CRMSharedPreferences.getUserName(getActivity()));

            // With the same-address box checked, shipping values are copied from billing and
            // replace whatever the hidden shipping fields held. A missing billing key throws
            // JSONException; the catch skips the rest of the copy, and the save check below still
            // runs.
            if (sameAddrCBChecked){
                String billStreet = sendJsonData.getString("billing_street");
                String billCity = sendJsonData.getString("billing_city");
                String billState = sendJsonData.getString("billing_state");
                String billZipCode = sendJsonData.getString("billing_zipcode");
                String billCountry = sendJsonData.getString("billing_country");
                sendJsonData.put("shipping_street", billStreet);
                sendJsonData.put("shipping_city", billCity);
                sendJsonData.put("shipping_state", billState);
                sendJsonData.put("shipping_zipcode", billZipCode);
                sendJsonData.put("shipping_country", billCountry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // "task_subject" and "assigned_to" must be present in sendJsonData; an absent key throws,
        // and the catch ends the method without saving. An owner field that still reads "Owner"
        // has no employee chosen, because empty read-only fields show their own field name.
        try {
            if (sendJsonData.get("task_subject").toString().isEmpty()) {
                Toast.makeText(getActivity(), "Please enter Subject", Toast.LENGTH_SHORT).show();
            } else{
                if (!sendJsonData.get("assigned_to").toString().equalsIgnoreCase("Owner")) {
                    // A first attempt always goes out with checkedDuplicate "false". The duplicate
                    // warning path sends the same data again with "true".
                    checkedDuplicate = "false";
                    new SaveDataTask().execute();
                    System.out.println("jsonobject: "+sendJsonData.toString());
                } else {
                    Toast.makeText(getActivity(), "please select owner", Toast.LENGTH_SHORT).show();
                }
            }} catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's duplicate warning. Ok sends the same sendJsonData again with
     * checkedDuplicate "true"; Cancel leaves the form as it is and sends nothing.
     */
    public void showdeDuplicateAlert(String alertMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Alert");
        builder.setMessage(alertMsg);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                checkedDuplicate = "true";
                new SaveDataTask().execute();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Finds the fixed views in the inflated layout, then starts the record fetch. Generated views
     * are added to mainLayout only after the fetch returns.
     */
    private void initilizeUI(View view) throws JSONException {
        mainLayout = (LinearLayout) view.findViewById(R.id.editOppMainLayout);
        updateOppbtn = (Button) view.findViewById(R.id.saveOpp);
        updateBtnLL = (LinearLayout) view.findViewById(R.id.updateBtnLL);
        deleteBtnLL = (LinearLayout) view.findViewById(R.id.deleteBtnLL);
        updateButton = (TextView) view.findViewById(R.id.updateButton);
        deleteButton = (TextView) view.findViewById(R.id.deleteButton);

        setRequestObjectForEditOpp();
    }

    /**
     * Online, this starts GetOppEditTask, and its success handler builds the form. Offline, it
     * calls the offline store with oppId instead of fetching.
     */
    public void setRequestObjectForEditOpp() throws JSONException {

        isInternetPresent = connectionDetector.isConnectingToInternet();

        if (isInternetPresent) {
            new GetOppEditTask().execute();
        } else if (!isInternetPresent) {
            offlineDB.getAccountsEditFromDB(oppId);
        } else {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
            alertDialog.setPositiveButton("OK", null);
            alertDialog.show();
        }
    }

    /**
     * Shows the owner picker after GetOppCreateLookUpTask succeeds. Owners come from the cached
     * all-lookups data when offline and from the fetched page when online. A More button loads
     * further pages while the server reports more rows, and picking an owner asks for confirmation
     * before the reassignment is posted.
     */
    private void createLookUpDialog() {
        final Dialog cdd = new Dialog(getActivity());
        cdd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cdd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        cdd.setContentView(R.layout.update_lookup);
        popUpHeaderTV = (TextView) cdd.findViewById(R.id.headerTV);
        popUpHeaderTV.setText("Owner");
        ImageView closeDialogIcon = (ImageView) cdd.findViewById(R.id.closeDialogIcon);
        closeDialogIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cdd.dismiss();
            }
        });
        // onClick sets lookUpText only to "Owner", so this branch is the one taken. setContentView
        // replaces the layout set above, so the close icon is looked up again in the new content.
        if(lookUpText.equalsIgnoreCase("Owner")){
            cdd.setContentView(R.layout.update_lookup);
            cdd.setCancelable(false);
            emailRL = (RelativeLayout) cdd.findViewById(R.id.emailRL);
            Switch simpleSwitch = (Switch) cdd.findViewById(R.id.simpleSwitch);
            ImageView closeDialogIcon1 = (ImageView) cdd.findViewById(R.id.closeDialogIcon);
            // Closing also resets paging, so the next open of the dialog fetches from offset 0.
            closeDialogIcon1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cdd.dismiss();
                    lookupOffset = "0";
                    lookUpSize="0";
                }
            });
            simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        isEmailToggleOn=1;
                    }else {
                        isEmailToggleOn=0;
                    }
                }
            });
            moreBtn = (Button) cdd.findViewById(R.id.moreBtn);
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (isInternetPresent){
                // More is shown while the total is non-zero and the offset is below it. Example:
                // totalSize "45" with offset "20" shows it; offset "45" hides it. Both strings
                // must parse as integers, or Integer.valueOf throws NumberFormatException.
                if (Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                    moreBtn.setVisibility(View.VISIBLE);
                }else {
                    moreBtn.setVisibility(View.GONE);
                }
            }
            if (!isInternetPresent){
                moreBtn.setVisibility(View.GONE);
            }
            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap fetches the next page from the current offset.
                    // GetOppCreateLookUpScrollTask then updates the button and appends the new
                    // rows.
                    if (Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                        moreBtn.setVisibility(View.VISIBLE);
                        new GetOppCreateLookUpScrollTask().execute();
                    }else {
                        moreBtn.setVisibility(View.GONE);
                    }
                }
            });

        }
        else{
            cdd.setContentView(R.layout.update_all_lookup);
        }
        listView = (ListView) cdd.findViewById(R.id.lookUpLV);
        listView.setTextFilterEnabled(true);
        EditText searchEditText = (EditText) cdd.findViewById(R.id.searchBox);
        if(lookUpText.equalsIgnoreCase("Owner")) {
            // After this loop assignId holds the id of the last employee in the page.
            // updateFunctionality sends it as employeeId for a field named "Assigned To1".
            String[] lookupValues = new String[employeeList.size()];
            for (int i = 0; i < employeeList.size(); i++) {
                lookupValues[i] = employeeList.get(i).getCampaignName();
                assignId = employeeList.get(i).getCampaignId();
            }
            isInternetPresent = connectionDetector.isConnectingToInternet();
            if (!isInternetPresent) {
                // Offline, the owners come from the lookups JSON that GetLookupDataTask saved to
                // preferences.
                String allLookupsData = CRMSharedPreferences.getAllLookupsData(getActivity());
                try {
                    assignedToList = new AllLookupsModel(allLookupsData).getAssignedToList();
                    assignedListAdapter = new AssignedListAdapter(getActivity(), assignedToList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                assignedToList = lookUpDataModel.getAssignedToList();
                assignedListAdapter = new AssignedListAdapter(getActivity(), lookUpDataModel.getAssignedToList());
            }
            // Cleared so that the adapter's filter captures this new list on its first run, not a
            // list left from an earlier dialog.
            mOriginalValues = null;
            listView.setAdapter(assignedListAdapter);
            cdd.show();
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Filtering runs after each edit on the whole current text. An empty box
                    // brings back the full list.
                    assignedListAdapter.getFilter().filter(s);
                }
            });
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // Resets paging, so the next time the dialog opens it starts from the first page.
                lookupOffset = "0";lookupOffset = "0";
                if (lookUpText.equalsIgnoreCase("Owner")) {
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(getActivity());
                    // The employee is matched by the name shown in the tapped row, ignoring case.
                    // If several employees share a name, the last match in the list wins.
                    TextView empname = (TextView) view.findViewById(R.id.empNameValue);
                    final String selectedItem = empname.getText().toString();
                    builder.setMessage("Do you want to shift to " + selectedItem);
                    builder.setPositiveButton("Shift", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isInternetPresent = connectionDetector.isConnectingToInternet();
                            // Offline, the owner list is loaded again from preferences so the name
                            // can be matched without a fetched page.
                            if (!isInternetPresent) {
                                String allLookupsData = CRMSharedPreferences.getAllLookupsData(getActivity());
                                try {
                                    assignedToList = new AllLookupsModel(allLookupsData).getAssignedToList();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            for (AssignedToModel assignedToModel : assignedToList) {
                                if (assignedToModel.getEmpName().equalsIgnoreCase(selectedItem)) {
                                    assignedEmployeeId = Integer.valueOf(assignedToModel.getEmpId());
                                }
                            }
                            // Writes the chosen name into the field that was tapped, kept in
                            // dynamicTextView by onClick.
                            dynamicTextView.setText(selectedItem);
                            dynamicTextView.setText(selectedItem);
                            lookUpIdsList.add(lookUpId[position]);
                            // The request names the record and the new employee; the email flag
                            // comes from the dialog's switch.
                            shiftEmpJsonObj = new JSONObject();
                            try {
                                shiftEmpJsonObj.put("isAssignmentEmailRequired", isEmailToggleOn);
                                shiftEmpJsonObj.put("masterCustomizeModuleId", 6);
                                shiftEmpJsonObj.put("username", CRMSharedPreferences.getUserName(getActivity()));
                                shiftEmpJsonObj.put("shiftingToEmployee", assignedEmployeeId);
                                shiftEmpJsonObj.put("recordId", oppId);
                                // The shift is posted right away, separately from the Update
                                // button and its save.
                                new ShiftEmpTask().execute();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            cdd.dismiss();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            cdd.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * Handles taps on the read-only lookup fields and the product plus icon. Only TextViews whose
     * tag equals "Owner", ignoring case, start the employee fetch; other TextViews do nothing, and
     * image views fail the instanceof check. The tag is the field name set in setOppDataToUI, so
     * the owner field must be named "Owner" for this to fire. Offline, any tap shows the
     * connection alert.
     */
    @Override
    public void onClick(View view) {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        String lookupTag;
        boolean isTextView = view instanceof TextView;

        if (isInternetPresent) {
            if (isTextView) {
                // Kept in a field so that the owner dialog can write the chosen name back into
                // this view.
                dynamicTextView = (TextView) view;
                lookupTag=(String) dynamicTextView.getTag();
                String val = dynamicTextView.getText().toString();
                if (lookupTag.equalsIgnoreCase("Owner")){
                    lookUpText="Owner";
                    new GetOppCreateLookUpTask().execute();
                }
            }
        }else {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Please check your internet connection");
            alertDialog.setPositiveButton("ok", null);
            alertDialog.show();
        }
    }

    /**
     * Builds the whole form from editAccountDataModel after a successful fetch. It first sets the
     * buttons by permission, then for each numbered section adds a collapsible header and the
     * field views. The type "4" section instead becomes a show/hide pair of billing and shipping
     * layouts. Every input view goes into allViewInstance in the order updateFunctionality reads
     * them back.
     */
    public void setOppDataToUI() {

        // With both rights both buttons show. With one right, the other button is hidden and the
        // remaining one gets weight 2 to fill the bar. With neither, the layout's own visibility
        // is left as it is.
        if (readAndWrite && showDelteButton){
            updateBtnLL.setVisibility(View.VISIBLE);
            deleteBtnLL.setVisibility(View.VISIBLE);
        } else {
            if (readAndWrite){
                updateBtnLL.setVisibility(View.VISIBLE);
                deleteBtnLL.setVisibility(View.GONE);
                LinearLayout.LayoutParams updateParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                updateParams1.weight = 2;
                updateBtnLL.setLayoutParams(updateParams1);
            }
            if (showDelteButton){
                deleteBtnLL.setVisibility(View.VISIBLE);
                updateBtnLL.setVisibility(View.GONE);
                LinearLayout.LayoutParams updateParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                updateParams1.weight = 2;
                deleteBtnLL.setLayoutParams(updateParams1);
            }
        }

        jsonObjectTotalOppDetails=editAccountDataModel.getAccountDetObj();
        allViewInstance = new ArrayList<>();
        newlyAddedDropdownMap=editAccountDataModel.getNewelyAddededropDownMap();

        try {
            // The titles object sits under the highest key, "n" for n keys. Each section's entry
            // in it is an array of [type, title].
            titlesJsonObject=jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //for loop for sections
        for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++){

            editOppInformationList = new ArrayList<>();
            try {
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(i));
                title = titleArray.getString(1);
                // Type "4" marks the address section. The title is read before the section's
                // fields so that the header can show it.
                if (titleArray.getString(0).equalsIgnoreCase("4")){
                    addressPos=i;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));

                if (i==addressPos){
                    // The address section gets a text toggle instead of a collapse arrow, and its
                    // layouts start hidden.
                    final TextView textView2 = new TextView(getActivity());
                    RelativeLayout.LayoutParams textview2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textview2Params.setMargins(0, 20, 0, 20);
                    textView2.setLayoutParams(textview2Params);
                    textView2.setText("Show Address Information");
                    textView2.setTextSize(18);
                    textView2.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluebarcolor));
                    mainLayout.addView(textView2);

                    textView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Showing reveals billing and the checkbox, and shipping only while
                            // the box is unchecked; hiding hides all three.
                            if (textView2.getText().toString().equalsIgnoreCase("Show Address Information")){
                                textView2.setText("Hide Address Information");
                                primaryLinearLayout.setVisibility(View.VISIBLE);
                                if (sameAddressCB.isChecked()){
                                    shippingLinearLayout.setVisibility(View.GONE);
                                }else {
                                    shippingLinearLayout.setVisibility(View.VISIBLE);
                                }
                                sameAddressCB.setVisibility(View.VISIBLE);
                            }else if (textView2.getText().toString().equalsIgnoreCase("Hide Address Information")){
                                textView2.setText("Show Address Information");
                                primaryLinearLayout.setVisibility(View.GONE);
                                shippingLinearLayout.setVisibility(View.GONE);
                                sameAddressCB.setVisibility(View.GONE);
                            }
                        }
                    });

                    ArrayList<View> addressViewsList=new ArrayList<>();

                    //First layout in address Information section starts here
                    for (int j = 0; j < jsonArray.length(); j++) {
                        // All fields are parsed first, because both passes below index into this
                        // list.
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                    }
                    LinearLayout.LayoutParams addressLLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    primaryLinearLayout = new LinearLayout(getActivity());
                    primaryLinearLayout.setLayoutParams(addressLLParams);
                    primaryLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    
                    for (int j = 0; j < jsonArray.length(); j++) {

                        // Even positions go to the billing layout and odd ones to the shipping
                        // layout. updateFunctionality reads them back in this order: even first,
                        // then odd.
                        if (j % 2 == 0) {

                            // Only text and singleSelect fields get views here; any other type in
                            // the address section is skipped, in step with the count logic in
                            // updateFunctionality.
                            if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {

                                final LayoutInflater li = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                                TextInputLayout richLabel = new TextInputLayout(getActivity());
                                richLabel.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                                if (!editOppInformationList.get(j).getFieldValue().isEmpty()){
                                    textInputEditText.setText(editOppInformationList.get(j).getFieldValue());
                                }
                                richLabel.addView(textInputEditText);
                                textInputEditText.setMaxLines(1);
                                addressViewsList.add(textInputEditText);
                                allViewInstance.add(textInputEditText);
                                primaryLinearLayout.addView(richLabel);

                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                // The billing country is a non-focusable edit text that shows the
                                // country name. assignValuesToDropDown, called with the stored id,
                                // writes that name in.
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("billing_country")){
                                    // countryViews is created only here and in the matching branch
                                    // for ordinary sections. The shipping-country branches add to
                                    // it, so they rely on a billing country having been built
                                    // first.
                                    countryViews = new ArrayList<>();
                                    TextInputLayout countryTextInputLayout = new TextInputLayout(getActivity());
                                    countryEditText = new TextInputEditText(getActivity());
                                    countryEditText.setFocusable(false);
                                    countryTextInputLayout.addView(countryEditText);
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        countryTextInputLayout.setHint(editOppInformationList.get(j).getFieldName()+"*");
                                    } else {
                                        countryTextInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                                    }
                                    allViewInstance.add(countryEditText);

                                    primaryLinearLayout.addView(countryTextInputLayout);

                                    fieldId = "billing_country";
                                    String fieldValue = editOppInformationList.get(j).getFieldValue();
                                    assignValuesToDropDown(fieldValue);
                                    
                                    countryViews.add(countryTextInputLayout);

                                    // A tap passes an empty id with isComingFromOnClick set.
                                    // assignValuesToDropDown then only sorts the country list and
                                    // clears the flag.
                                    countryEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            fieldId = "billing_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                }else{
                                    // assignValuesToDropDown fills the shared materialSpinner
                                    // field, so that field must point at this new spinner before
                                    // the call.
                                    materialSpinner = new MaterialSpinner(getActivity());
                                    materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                    fieldId = editOppInformationList.get(j).getFieldId();
                                    String fieldValue = editOppInformationList.get(j).getFieldValue();
                                    assignValuesToDropDown(fieldValue);
                                    addressViewsList.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    primaryLinearLayout.addView(materialSpinner);
                                }
                            }
                        }
                    }
                    //First layout in address Information section ends here
                    primaryLinearLayout.setVisibility(View.GONE);
                    mainLayout.addView(primaryLinearLayout);

                    shippingLinearLayout = new LinearLayout(getActivity());

                    //checkBox
                    sameAddressCB = new CheckBox(getActivity());
                    sameAddressCB.setText("Alternate Address is same as the Billing adress");
                    sameAddressCB.setTextColor(getResources().getColor(R.color.black));
                    // The listener is set before the stored flag is applied, so setChecked
                    // triggers it and both sameAddrCBChecked and "sameAsBillingAddress" match the
                    // record from the start.
                    sameAddressCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked){
                                try {
                                    sendJsonData.put("sameAsBillingAddress", "true");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                sameAddrCBChecked=true;
                                shippingLinearLayout.setVisibility(View.GONE);
                            }else{
                                try {
                                    sendJsonData.put("sameAsBillingAddress", "false");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                shippingLinearLayout.setVisibility(View.VISIBLE);
                                sameAddrCBChecked=false;
                            }
                        }
                    });
                    if (editAccountDataModel.getSameAsBillingAddress().equalsIgnoreCase("true")){
                        sameAddressCB.setChecked(true);
                        shippingLinearLayout.setVisibility(View.GONE);
                    }
                    //checkBox

                    //Second layout in address Information section starts here
                    LinearLayout.LayoutParams addressLLParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    shippingLinearLayout.setLayoutParams(addressLLParams2);
                    shippingLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    
                    for (int k = 0; k < jsonArray.length(); k++) {

                        // Odd positions build the shipping layout; get(k) reads the copy parsed
                        // before the first pass.
                        if (k % 2 != 0) {
                            
                            if (editOppInformationList.get(k).getFieldType().equalsIgnoreCase("text")) {

                                // Adds another copy at the end of the list. Positions below k are
                                // not affected.
                                editOppInformationList.add(new OppInformationModel(jsonArray.get(k).toString()));
                                final LayoutInflater li = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                                TextInputLayout richLabel = new TextInputLayout(getActivity());
                                richLabel.setHint(editOppInformationList.get(k).getFieldName());

                                TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                                richLabel.addView(textInputEditText);
                                textInputEditText.setMaxLines(1);
                                if (!editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                    textInputEditText.setText(editOppInformationList.get(k).getFieldValue());
                                }

                                addressViewsList.add(textInputEditText);
                                allViewInstance.add(textInputEditText);
                                shippingLinearLayout.addView(richLabel);

                            } else if (editOppInformationList.get(k).getFieldType().equalsIgnoreCase("singleSelect")) {
                                // Relies on countryViews having been created by the billing branch
                                // in the even pass.
                                if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("shipping_country")){
                                    TextInputLayout countryTextInputLayout = new TextInputLayout(getActivity());
                                    alternateCountryET = new TextInputEditText(getActivity());
                                    alternateCountryET.setFocusable(false);
                                    countryTextInputLayout.addView(alternateCountryET);
                                    if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        countryTextInputLayout.setHint(editOppInformationList.get(k).getFieldName() + "*");
                                    } else {
                                        countryTextInputLayout.setHint(editOppInformationList.get(k).getFieldName());
                                    }
                                    allViewInstance.add(alternateCountryET);

                                    shippingLinearLayout.addView(countryTextInputLayout);

                                    fieldId = "shipping_country";
                                    String fieldValue = editOppInformationList.get(k).getFieldValue();
                                    assignValuesToDropDown(fieldValue);

                                    countryViews.add(countryTextInputLayout);


                                    alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            fieldId = "shipping_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                }else{
                                    materialSpinner = new MaterialSpinner(getActivity());
                                    materialSpinner.setHint(editOppInformationList.get(k).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(k).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                    fieldId = editOppInformationList.get(k).getFieldId();
                                    String fieldValue = editOppInformationList.get(k).getFieldValue();
                                    assignValuesToDropDown(fieldValue);
                                    addressViewsList.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    shippingLinearLayout.addView(materialSpinner);
                                }
                            }
                        }
                    }
                    // The checkbox sits between the two layouts. It and the shipping layout stay
                    // hidden until the toggle text is tapped.
                    mainLayout.addView(sameAddressCB);
                    shippingLinearLayout.setVisibility(View.GONE);
                    sameAddressCB.setVisibility(View.GONE);
                    mainLayout.addView(shippingLinearLayout);
                }

                //for loop for fields
                for (int k = 0; k < jsonArray.length(); k++) {

                    // The address section was fully built above, so this loop only builds the
                    // other sections.
                    if (i!=addressPos) {

                        editOppInformationList.add(new OppInformationModel(jsonArray.get(k).toString()));

                        // The header row is added before the first field, so a section with no
                        // fields gets neither a header nor an arrow.
                        if (k == 0) {
                            View line = new View(getActivity());
                            line.setLayoutParams( new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            line.setBackgroundColor(getResources().getColor(R.color.white));
                            RelativeLayout relativeLayout = new RelativeLayout(getActivity());
                            RelativeLayout.LayoutParams rel_btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            ImageView imageView = new ImageView(getActivity());
                            imageView.setLayoutParams(rel_btnParams);
                            rel_btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            rel_btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            relativeLayout.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            // Arrow number j is later linked to sectionViewsList entry j.
                            collapseExpandImage.add(imageView);
                            imageView.setPadding(0, 0, 20, 0);
                            imageView.setImageResource(R.drawable.down_arrow);

                            TextView textView = new TextView(getActivity());
                            textView.setPadding(10, 10, 0, 10);
                            textView.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            textView.setTextSize(16f);
                            textView.setText(title);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            relativeLayout.addView(textView);

                            relativeLayout.addView(imageView);
                            mainLayout.addView(relativeLayout);
                            mainLayout.addView(line);
                        }

                        // Branch order matters here. Text and textarea are tested first, then an
                        // empty validation type, so a non-text field with an empty validation type
                        // is caught by the second test before its own type is checked.
                        if (editOppInformationList.get(k).getFieldType().equals("text")
                                || editOppInformationList.get(k).getFieldType().equalsIgnoreCase("textarea")) {

                            // Any text field is read back as text, so which of these branches
                            // builds it only changes how it looks.
                            if (editOppInformationList.get(k).getFieldId().equals("email")) {

                                final LayoutInflater li = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                                TextInputLayout richLabel = new TextInputLayout(getActivity());
                                richLabel.setHint(editOppInformationList.get(k).getFieldName());
                                TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                                richLabel.addView(textInputEditText);
                                textInputEditText.setText(editOppInformationList.get(k).getFieldValue());
                                textInputEditText.setMaxLines(1);
                                allViewInstance.add(textInputEditText);

                                sectionViews.add(richLabel);
                                mainLayout.addView(richLabel);
                            }else if (editOppInformationList.get(k).getValidationType().equals("Date")) {

                                // Date text fields are not focusable, so only the picker changes
                                // them; the tag is the field name.
                                TextInputLayout dateTIP = new TextInputLayout(getActivity());
                                dateTIP.setHint(editOppInformationList.get(k).getFieldName());
                                TextInputEditText dateTIF = new TextInputEditText(getActivity());
                                dateTIF.setFocusable(false);
                                dateTIP.addView(dateTIF);

                                FrameLayout.LayoutParams linHorParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                linHorParams.setMargins(0, 10, 0, 0);
                                dateTIF.setPadding(10, 10, 10, 10);
                                dateTIP.setLayoutParams(linHorParams);
                                dateTIF.setTextSize(16);
                                dateTIF.setBackground(null);

                                if (!editOppInformationList.get(k).getFieldValue().isEmpty()){
                                    dateTIF.setText(editOppInformationList.get(k).getFieldValue());
                                }

                                dateTIF.setTag(editOppInformationList.get(k).getFieldName());

                                FrameLayout.LayoutParams linHorParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                linHorParams1.setMargins(0, 2, 0, 0);

                                View dividerView1 = new View(getActivity());
                                dividerView1.setLayoutParams(linHorParams1);
                                dividerView1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                dateTIF.setTag(editOppInformationList.get(k).getFieldName());
                                // Sets the click listener that opens the date picker for this
                                // field.
                                showDatePicker(dateTIF);
                                mainLayout.addView(dateTIP);

                                allViewInstance.add(dateTIF);

                                sectionViews.add(dateTIP);
                                mainLayout.addView(dividerView1);
                                sectionViews.add(dividerView1);

                            } else if (editOppInformationList.get(k).getFieldType().equalsIgnoreCase("textarea")) {

                                // Multi-line box with a fixed height of 150 pixels; its text
                                // starts at the top left.
                                LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                descParams.setMargins(0, 10, 0, 10);
                                final EditText descriptionEditText = new EditText(getActivity());
                                descriptionEditText.setLayoutParams(descParams);
                                descriptionEditText.setHeight(150);
                                descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                                descriptionEditText.setVerticalScrollBarEnabled(true);
                                descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                                descriptionEditText.setHint(editOppInformationList.get(k).getFieldName());

                                if (!editOppInformationList.get(k).getFieldValue().isEmpty()){
                                    descriptionEditText.setText(editOppInformationList.get(k).getFieldValue());
                                }

                                // While the box has focus, it stops its parent from taking its
                                // touch events so it can scroll its own text. A scroll action lets
                                // the parent take them again.
                                descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if (descriptionEditText.hasFocus()) {
                                            v.getParent().requestDisallowInterceptTouchEvent(true);
                                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                                case MotionEvent.ACTION_SCROLL:
                                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                                    return true;
                                            }
                                        }
                                        return false;
                                    }
                                });
                                allViewInstance.add(descriptionEditText);
                                mainLayout.addView(descriptionEditText);
                                sectionViews.add(descriptionEditText);
                            }
                             else if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("deal size")) {
                                // Reached only for text fields named "deal size" that are not
                                // email, date or textarea fields.
                                dealSizeRL = new LinearLayout(getActivity());
                                dealSizeRL.setOrientation(LinearLayout.VERTICAL);

                                LinearLayout.LayoutParams relPartparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                dealSizeRL.setLayoutParams(relPartparams);

                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                                final TextInputLayout textInputLayout = new TextInputLayout(getActivity());
                                textInputLayout.setLayoutParams(layoutParams);
                                textInputLayout.setHint(editOppInformationList.get(k).getFieldName());
                                final TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                                textInputLayout.addView(textInputEditText);
                                textInputEditText.setMaxLines(1);

                                // Each entry overwrites the text, so the box ends up showing the
                                // last value the deals map returns. The tag lets
                                // updateFunctionality collect the box later.
                                for (Object key : editOpportunityDataModel.getDealsMap().keySet()) {
                                    textInputEditText.setText(editOpportunityDataModel.getDealsMap().get(key).toString());
                                }
                                textInputEditText.setTag("deal size");
                                allViewInstance.add(textInputEditText);
                                sectionViews.add(dealSizeRL);
                                dealSizeRL.addView(textInputLayout);
                                mainLayout.addView(dealSizeRL);

                            }
                            else {
                                final LayoutInflater li = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                                TextInputLayout richLabel = new TextInputLayout(getActivity());
                                TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                                textInputEditText.setText(editOppInformationList.get(k).getFieldValue());

                                // Only a field named "name" gets the "*" mandatory mark in its
                                // hint here.
                                if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("name")){
                                    richLabel.setHint(editOppInformationList.get(k).getFieldName()+"*");
                                }else {
                                    richLabel.setHint(editOppInformationList.get(k).getFieldName());
                                }

                                richLabel.addView(textInputEditText);
                                allViewInstance.add(textInputEditText);

                                mainLayout.addView(richLabel);
                                sectionViews.add(richLabel);

                            }
                        } else if (editOppInformationList.get(k).getValidationType().equals("")) {

                            // This view goes into the lists but never into the layout. It keeps
                            // positions in step while the user cannot see or edit it.
                            TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                            allViewInstance.add(textInputEditText);
                            sectionViews.add(textInputEditText);

                        } else if (editOppInformationList.get(k).getFieldType().equals("checkbox")) {

                            CheckBox checkBox = new CheckBox(getActivity());
                            checkBox.setText(editOppInformationList.get(k).getFieldName());
                            checkBox.setTextColor(getResources().getColor(R.color.black));
                            // Any non-empty stored value starts the box checked, and on save a
                            // checked box sends that stored value back.
                            if (!editOppInformationList.get(k).getFieldValue().isEmpty()){
                                checkBox.setChecked(true);
                            }
                            allViewInstance.add(checkBox);
                            mainLayout.addView(checkBox);
                            sectionViews.add(checkBox);

                        } else if (editOppInformationList.get(k).getFieldType().equals("radio")) {

                            LinearLayout radioGroupLL = new LinearLayout(getActivity());
                            radioGroupLL.setOrientation(LinearLayout.HORIZONTAL);
                            TextView editAccqDateTV = new TextView(getActivity());
                            editAccqDateTV.setText(editOppInformationList.get(k).getFieldName());
                            RadioGroup radioGroup = new RadioGroup(getActivity());
                            radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                            RadioButton radioButtonNo = new RadioButton(getActivity());
                            RadioButton radioButtonYes = new RadioButton(getActivity());
                            radioButtonYes.setText("Y");
                            radioButtonNo.setText("N");
                            // The fixed ids 0 and 1 are what updateFunctionality looks up to find
                            // the checked button.
                            radioButtonYes.setId(0);
                            radioButtonNo.setId(1);
                            radioButtonYes.setTextColor(getResources().getColor(R.color.black));
                            radioButtonNo.setTextColor(getResources().getColor(R.color.black));
                            // A stored "n" or "y", in either case, selects a button; any other
                            // value leaves both unchecked.
                            if (editOppInformationList.get(k).getFieldValue().equalsIgnoreCase("n")) {
                                radioButtonNo.setChecked(true);
                            } else if (editOppInformationList.get(k).getFieldValue().equalsIgnoreCase("y")) {
                                radioButtonYes.setChecked(true);
                            } else {
                                radioGroup.clearCheck();
                            }

                            radioGroup.addView(radioButtonNo);
                            radioGroup.addView(radioButtonYes);
                            radioGroupLL.addView(editAccqDateTV);
                            radioGroupLL.addView(radioGroup);
                            mainLayout.addView(radioGroupLL);

                            allViewInstance.add(radioGroup);
                            sectionViews.add(radioGroup);

                        } else if (editOppInformationList.get(k).getFieldType().equals("singleSelect")) {
                            // Same country handling as in the address section, for country fields
                            // placed in an ordinary section.
                            if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("billing_country")){
                                countryViews = new ArrayList<>();
                                TextInputLayout countryTextInputLayout = new TextInputLayout(getActivity());
                                countryEditText = new TextInputEditText(getActivity());
                                countryEditText.setFocusable(false);
                                countryTextInputLayout.addView(countryEditText);
                                if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    countryTextInputLayout.setHint(editOppInformationList.get(k).getFieldName()+"*");
                                } else {
                                    countryTextInputLayout.setHint(editOppInformationList.get(k).getFieldName());
                                }
                                allViewInstance.add(countryEditText);

                                sectionViews.add(countryTextInputLayout);
                                mainLayout.addView(countryTextInputLayout);

                                fieldId = "billing_country";
                                String fieldValue = editOppInformationList.get(k).getFieldValue();
                                assignValuesToDropDown(fieldValue);
                                 countryViews.add(countryTextInputLayout);

                                countryEditText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        fieldId = "billing_country";
                                        System.out.println("clicked inputlayout");
                                        isComingFromOnClick = true;
                                        assignValuesToDropDown("");
                                    }
                                });
                            }else  if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("shipping_country")){
                                TextInputLayout countryTextInputLayout = new TextInputLayout(getActivity());
                                alternateCountryET = new TextInputEditText(getActivity());
                                alternateCountryET.setFocusable(false);
                                countryTextInputLayout.addView(alternateCountryET);
                                if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    countryTextInputLayout.setHint(editOppInformationList.get(k).getFieldName()+"*");
                                } else {
                                    countryTextInputLayout.setHint(editOppInformationList.get(k).getFieldName());
                                }
                                allViewInstance.add(alternateCountryET);

                                sectionViews.add(countryTextInputLayout);
                                mainLayout.addView(countryTextInputLayout);

                                fieldId = "shipping_country";
                                String fieldValue = editOppInformationList.get(k).getFieldValue();
                                assignValuesToDropDown(fieldValue);

                                countryViews.add(countryTextInputLayout);


                                alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        fieldId = "shipping_country";
                                        System.out.println("clicked inputlayout");
                                        isComingFromOnClick = true;
                                        assignValuesToDropDown("");
                                    }
                                });
                            }else{
                                // Sets materialSpinner and fieldId; the call after the branches
                                // fills this spinner.
                                materialSpinner = new MaterialSpinner(getActivity());
                                materialSpinner.setHint(editOppInformationList.get(k).getFieldName());
                                materialSpinner.setFloatingLabelText(editOppInformationList.get(k).getFieldName());
                                materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                fieldId = editOppInformationList.get(k).getFieldId();
                                allViewInstance.add(materialSpinner);

                                sectionViews.add(materialSpinner);
                                mainLayout.addView(materialSpinner);
                            }
                            // Runs for every singleSelect field, so country fields are handled a
                            // second time with the same stored id.
                            String fieldValue = editOppInformationList.get(k).getFieldValue();
                            assignValuesToDropDown(fieldValue);

                        } else if (editOppInformationList.get(k).getFieldType().equals("test")) {

                            // Type "test" gets an unattached text view only to keep positions in
                            // step; no read branch in updateFunctionality matches this type.
                            TextView testTextView = new TextView(getActivity());
                            allViewInstance.add(testTextView);
                            sectionViews.add(testTextView);

                        }else if (editOppInformationList.get(k).getFieldType().equals("textWithReadOnly")) {
                            // Read-only date: a plain text view with the picker.
                            // updateFunctionality reads it through its Date branch.
                            if (editOppInformationList.get(k).getValidationType().equalsIgnoreCase("Date")) {

                                LinearLayout.LayoutParams relPartparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                relPartparams.setMargins(0, 10, 0, 0);
                                final TextView textView = new TextView(getActivity());
                                textView.setPadding(10, 10, 10, 10);
                                textView.setLayoutParams(relPartparams);
                                textView.setTextSize(16);
                                textView.setTag(editOppInformationList.get(k).getFieldName());
                                textView.setText(editOppInformationList.get(k).getFieldValue());
                                textView.setHint(editOppInformationList.get(k).getFieldId());
                                LinearLayout.LayoutParams linHorParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                linHorParams1.setMargins(0, 2, 0, 0);
                                View dividerView1 = new View(getActivity());
                                dividerView1.setLayoutParams(linHorParams1);
                                dividerView1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                textView.setTag(editOppInformationList.get(k).getFieldName());

                                if (editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                    textView.setText("");
                                } else {
                                    textView.setText(editOppInformationList.get(k).getFieldValue());
                                }

                                showDatePicker(textView);
                                mainLayout.addView(textView);
                                allViewInstance.add(textView);
                                sectionViews.add(textView);
                                mainLayout.addView(dividerView1);
                            } else {
                                // Product field. The text and its plus icon both use this fragment
                                // as click listener, and onClick ignores the icon and any tag
                                // other than "Owner".
                                if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("product interested")) {
                                    fieldName = editOppInformationList.get(k).getFieldName();
                                    productLayout = new RelativeLayout(getActivity());
                                    RelativeLayout.LayoutParams relPartparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    relPartparams.setMargins(0, 10, 0, 0);
                                    final TextView textView = new TextView(getActivity());
                                    // Id 2 lets the divider be placed below the text in the
                                    // relative layout.
                                    textView.setId(2);
                                    textView.setPadding(10, 10, 10, 10);
                                    textView.setLayoutParams(relPartparams);
                                    textView.setTextSize(16);
                                    if (editOpportunityDataModel != null) {
                                        textView.setText(editOpportunityDataModel.getProductName());
                                    }
                                    textView.setTag(editOppInformationList.get(k).getFieldName());
                                    RelativeLayout.LayoutParams relPartparams1 = new RelativeLayout.LayoutParams(60, 60);
                                    relPartparams1.setMargins(0, 0, 10, 0);
                                    plusIcon = new ImageView(getActivity());
                                    plusIcon.setLayoutParams(relPartparams1);
                                    relPartparams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                    plusIcon.setBackgroundResource(R.drawable.plusicon);
                                    plusIcon.setLayoutParams(relPartparams1);
                                    plusIcon.setTag("plus icon");
                                    RelativeLayout.LayoutParams linHorParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                    linHorParams1.setMargins(0, 2, 0, 0);
                                    View dividerView1 = new View(getActivity());
                                    linHorParams1.addRule(RelativeLayout.BELOW, textView.getId());
                                    dividerView1.setLayoutParams(linHorParams1);
                                    dividerView1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                    productLayout.addView(textView);
                                    productLayout.addView(plusIcon);
                                    productLayout.addView(dividerView1);
                                    allViewInstance.add(textView);
                                    sectionViews.add(productLayout);
                                    mainLayout.addView(productLayout);
                                    textView.setOnClickListener(this);
                                    plusIcon.setOnClickListener(this);
                                } else if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("account")) {
                                    editOppInformationList.get(k).getFieldName();
                                    // Account field. Its view is an edit text inside a relative
                                    // layout, and its taps also go to onClick.
                                    productLayout = new RelativeLayout(getActivity());
                                    TextInputLayout textInputLayout = new TextInputLayout(getActivity());
                                    TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                                    textInputLayout.addView(textInputEditText);
                                    FrameLayout.LayoutParams relPartparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    relPartparams.setMargins(0, 10, 0, 0);
                                    textInputEditText.setId(2);
                                    textInputEditText.setPadding(10, 10, 10, 10);
                                    textInputEditText.setLayoutParams(relPartparams);
                                    textInputEditText.setTextSize(16);
                                    textInputEditText.setText(editOppInformationList.get(k).getFieldValue());
                                    textInputEditText.setTag(editOppInformationList.get(k).getFieldName());
                                    RelativeLayout.LayoutParams relPartparams1 = new RelativeLayout.LayoutParams(60, 60);
                                    relPartparams1.setMargins(0, 0, 10, 0);
                                    ImageView plusIcon = new ImageView(getActivity());
                                    plusIcon.setLayoutParams(relPartparams1);
                                    relPartparams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                    plusIcon.setBackgroundResource(R.drawable.plusicon);
                                    plusIcon.setLayoutParams(relPartparams1);
                                    RelativeLayout.LayoutParams linHorParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                    linHorParams1.setMargins(0, 2, 0, 0);
                                    View dividerView1 = new View(getActivity());
                                    linHorParams1.addRule(RelativeLayout.BELOW, textInputEditText.getId());
                                    dividerView1.setLayoutParams(linHorParams1);
                                    dividerView1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                    productLayout.addView(textInputEditText);
                                    productLayout.addView(plusIcon);
                                    productLayout.addView(dividerView1);
                                    allViewInstance.add(textInputEditText);
                                    mainLayout.addView(productLayout);
                                    textInputEditText.setOnClickListener(this);
                                    sectionViews.add(productLayout);
                                } else {
                                    TextInputLayout textInputLayout = new TextInputLayout(getActivity());
                                    if (editOppInformationList.get(k).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        textInputLayout.setHint(editOppInformationList.get(k).getFieldName() + "*");
                                    } else {
                                        textInputLayout.setHint(editOppInformationList.get(k).getFieldName());
                                    }
                                    TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                                    textInputEditText.setBackground(null);
                                    textInputLayout.addView(textInputEditText);
                                    FrameLayout.LayoutParams relPartparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    relPartparams.setMargins(0, 10, 0, 0);
                                    textInputEditText.setPadding(10, 10, 10, 10);
                                    textInputEditText.setLayoutParams(relPartparams);
                                    textInputEditText.setTextSize(16);
                                    // Not focusable, so no keyboard opens. A tap goes to onClick,
                                    // which starts the owner lookup when the tag is "Owner".
                                    textInputEditText.setFocusable(false);
                                    textInputEditText.setText(editOppInformationList.get(k).getFieldValue());
                                    FrameLayout.LayoutParams linHorParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                    linHorParams1.setMargins(0, 2, 0, 0);
                                    View dividerView1 = new View(getActivity());
                                    dividerView1.setLayoutParams(linHorParams1);
                                    dividerView1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                                    textInputEditText.setTag(editOppInformationList.get(k).getFieldName());
                                    // A field with no stored value shows its own field name as its
                                    // text.
                                    if (editOppInformationList.get(k).getFieldValue().isEmpty()) {
                                        textInputEditText.setText(editOppInformationList.get(k).getFieldName());
                                    } else {
                                        textInputEditText.setText(editOppInformationList.get(k).getFieldValue());
                                    }
                                    // only listed users may change the owner on these servers
                                    if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("assigned_to")){
                                        // The login name must be in a fixed list for the matching
                                        // server, or the field is disabled. For any other server
                                        // URL the field stays enabled.
                                        ArrayList<String> employeesList = new ArrayList<>();
                                        String userUrl = CRMSharedPreferences.getUserUrl(getActivity());
                                        String userName= CRMSharedPreferences.getLoggedInUserName(getActivity());
                                        if (!userUrl.isEmpty() && userUrl.contains("https://crm.example/api/v1.0/")){
                                            employeesList.add("tester@crm.example");
                                            employeesList.add("admin@customer-a.example");
                                            employeesList.add("user1@customer-a.example");
                                            employeesList.add("user2@customer-b.example");
                                            if (employeesList.contains(CRMSharedPreferences.getLoggedInUserName(getActivity()))){
                                                textInputEditText.setEnabled(true);
                                            }else{
                                                textInputEditText.setEnabled(false);
                                                textInputEditText.setTextColor(getResources().getColor(R.color.black));
                                            }
                                        } else if (!userUrl.isEmpty() && userUrl.contains("http://203.0.113.10/CRM7.8/api/v1.0/")){
                                            employeesList.add("dev1@vendor.example");
                                            employeesList.add("dev2@vendor.example");
                                            employeesList.add("dev3@vendor.example");
                                            employeesList.add("dev4@vendor.example");
                                            if (employeesList.contains(CRMSharedPreferences.getLoggedInUserName(getActivity()))){
                                                textInputEditText.setEnabled(true);
                                            }else{
                                                textInputEditText.setEnabled(false);
                                                textInputEditText.setTextColor(getResources().getColor(R.color.black));
                                            }
                                        }
                                    }

                                    mainLayout.addView(textInputLayout);
                                    textInputEditText.setOnClickListener(this);
                                    allViewInstance.add(textInputEditText);
                                    sectionViews.add(textInputLayout);
                                    sectionViews.add(dividerView1);
                                    mainLayout.addView(dividerView1);
                                }
                            }
                        } else if (editOppInformationList.get(k).getFieldType().equals("textarea")) {
                            LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            descParams.setMargins(0, 10, 0, 10);
                            final EditText descriptionEditText = new EditText(getActivity());
                            descriptionEditText.setLayoutParams(descParams);
                            descriptionEditText.setHeight(150);
                            descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                            descriptionEditText.setVerticalScrollBarEnabled(true);
                            descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                            descriptionEditText.setHint(editOppInformationList.get(k).getFieldName());
                            if (!editOppInformationList.get(k).getFieldValue().isEmpty()){
                                descriptionEditText.setText(editOppInformationList.get(k).getFieldValue());
                            }
                            descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (descriptionEditText.hasFocus()) {
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                            case MotionEvent.ACTION_SCROLL:
                                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                                return true;
                                        }
                                    }
                                    return false;
                                }
                            });
                            allViewInstance.add(descriptionEditText);
                            sectionViews.add(descriptionEditText);
                            mainLayout.addView(descriptionEditText);
                        }

                    }
                }

                // Address views cannot be collapsed, so only other sections add a list. An empty
                // list is skipped, but a new one is still started.
                if (i!=addressPos) {
                    if (sectionViews.size() > 0) {
                        sectionViewsList.add(sectionViews);
                    }
                    sectionViews = new ArrayList<>();
                }

                // Adds the same list object each time, so viewList ends up holding n-1 references
                // to one list.
                viewList.add(allViewInstance);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //for ImageViews
        for (int j = 0; j < collapseExpandImage.size(); j++) {
            // Tag j links the arrow to sectionViewsList entry j.
            final ImageView imageView = (ImageView) collapseExpandImage.get(j);
            imageView.setTag(j);
            imageView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                    // The view id doubles as state: 1 means expanded, 0 collapsed. A new ImageView
                    // has the id View.NO_ID (-1), so the first tap sets 1 and collapses; after
                    // that, taps alternate.
                    if (imageView.getId() != 0){
                        imageView.setId(1);
                    }
                    // Reuses the sectionViews field; building is finished by now, so nothing else
                    // writes to it.
                    sectionViews = sectionViewsList.get(Integer.parseInt(imageView.getTag().toString()));
                    if (imageView.getId() == 1) {
                        for (int k = 0; k < sectionViews.size(); k++){
                            sectionViews.get(k).setVisibility(View.GONE);
                        }
                        imageView.setId(0);
                    }else{
                        for (int k = 0; k < sectionViews.size(); k++){
                            sectionViews.get(k).setVisibility(View.VISIBLE);
                        }
                        imageView.setId(1);
                    }
                }
            });
        }
    }

    /**
     * Loads options for the select field named by fieldId into materialSpinner, or, for the two
     * country fields, writes the stored country's name into its edit text. The parameter is the
     * stored option id, or empty when nothing is stored or a country field was tapped. Callers
     * must set fieldId, and for spinners materialSpinner, before calling.
     */
    public void assignValuesToDropDown(String selectedDropDownItem){
        // This placeholder is added at index 0 only in the industry_type and no_of_employees
        // cases.
        DropDownModel dropDownModel = new DropDownModel("0","Please Select");
        switch (fieldId){
            // primary_country, lead_status, company_Type, revenue, activities and currencyMap
            // ignore the stored id: the list is shown with position 0 selected.
            case "primary_country":
                primeryCountryList =  editAccountDataModel.getPrimaryCountryList();
                System.out.println("primary_country");
                if (!primeryCountryList.isEmpty()){
                    primaryCountriesSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), primeryCountryList);
                    materialSpinner.setAdapter(primaryCountriesSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    primaryCountriesSpinnerAdapter.notifyDataSetChanged();
                }

                break;

            case "lead_status":
                leadStatusList =  editAccountDataModel.getLeadStatusList();

                if (!leadStatusList.isEmpty()){
                    leadStatusSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), leadStatusList);
                    materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    leadStatusSpinnerAdapter.notifyDataSetChanged();
                }

                System.out.println("lead_status");

                break;
            case "industry_type":
                industryTypeList =  editAccountDataModel.getIndustryTypeList();
                // Sorted by name, then any entry named "other" is moved to the end. Example:
                // [Agri, Other, Tech] becomes [Agri, Other, Tech, Other] and then [Agri, Tech,
                // Other].
                if (industryTypeList.size()>1){
                    Collections.sort(industryTypeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel o1, DropDownModel o2) {
                            return o1.getCategory().compareTo(o2.getCategory());
                        }
                    });
                }
                for(int i=0;i<industryTypeList.size();i++){
                    if (industryTypeList.get(i).getCategory().equalsIgnoreCase("other")){
                        industryTypeList.add(industryTypeList.size(),industryTypeList.get(i));
                        industryTypeList.remove(i);
                    }
                }

                if (!selectedDropDownItem.isEmpty()){

                    if (industryTypeList != null && !industryTypeList.isEmpty()){

                        // With the placeholder at index 0, a stored id found at index j selects
                        // position j+1, so a match at index 3 selects 4. With no match, the
                        // spinner keeps its default selection.
                        industryTypeList.add(0,dropDownModel);
                        industryTypeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), industryTypeList);
                        materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                        for (int j=0; j<industryTypeList.size(); j++){
                            if (industryTypeList.get(j).getId().equals(selectedDropDownItem)){
                                materialSpinner.setSelection(j+1);
                                industryTypeSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }

                    }

                }else {

                    if (industryTypeList != null){

                        industryTypeList.add(0,dropDownModel);

                        if (industryTypeList != null && !industryTypeList.isEmpty()){
                            industryTypeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), industryTypeList);
                            materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                            // With no stored value, position 1 is selected.
                            materialSpinner.setSelection(1);
                            industryTypeSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                }
                System.out.println("industry_type");
                break;

            case "company_Type":
                companyTypeList =  editAccountDataModel.getCompanyTypeList();
                // Ids are compared as strings, so the ids "2", "10" and "1" sort as "1", "10",
                // "2".
                if (companyTypeList.size()>1){
                    Collections.sort(companyTypeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel o1, DropDownModel o2) {
                            return o1.getId().compareTo(o2.getId());
                        }
                    });
                }

                if (!companyTypeList.isEmpty()){
                    companyTypeSpinnserAdapter = new CustomSpinnerAdapter(getActivity(), companyTypeList);
                    materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    companyTypeSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;

            case "revenue":
                revenueList =  editAccountDataModel.getRevenueList();
                if (revenueList.size()>1){
                    Collections.sort(revenueList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel o1, DropDownModel o2) {
                            return o1.getId().compareTo(o2.getId());
                        }
                    });
                }

                if (!revenueList.isEmpty()){
                    revenueSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), revenueList);
                    materialSpinner.setAdapter(revenueSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    revenueSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;

            case "activities":
                activitiesList =  editAccountDataModel.getActivitiesList();
                if (!activitiesList.isEmpty()){
                    activitiesSpinnserAdapter = new CustomSpinnerAdapter(getActivity(), activitiesList);
                    materialSpinner.setAdapter(activitiesSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    activitiesSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;

            case "no_of_employees":
                noOfEmployeeList =  editAccountDataModel.getNoOfEmployeeList();
                if (noOfEmployeeList.size()>1){
                    Collections.sort(noOfEmployeeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel o1, DropDownModel o2) {
                            return o1.getId().compareTo(o2.getId());
                        }
                    });
                }

                if (!selectedDropDownItem.isEmpty()){

                    if (noOfEmployeeList != null && !noOfEmployeeList.isEmpty()){

                        noOfEmployeeList.add(0,dropDownModel);
                        noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), noOfEmployeeList);
                        materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                        for (int j=0; j<noOfEmployeeList.size(); j++){
                            if (noOfEmployeeList.get(j).getId().equals(selectedDropDownItem)){
                                materialSpinner.setSelection(j+1);
                                noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }

                    }

                }else {

                    if (noOfEmployeeList != null){

                        noOfEmployeeList.add(0,dropDownModel);

                        if (noOfEmployeeList != null && !noOfEmployeeList.isEmpty()){
                            noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), noOfEmployeeList);
                            materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                            materialSpinner.setSelection(1);
                            noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                        }
                    }
                }
                System.out.println("lead_status");
                break;

            case "currencyMap":
                currenciesMapList =  editAccountDataModel.getCurrenciesMapList();

                if (currenciesMapList != null && !currenciesMapList.isEmpty()){
                    currenciesMapListAdapter = new CustomSpinnerAdapter(getActivity(), currenciesMapList);
                    materialSpinner.setAdapter(currenciesMapListAdapter);
                    materialSpinner.setSelection(0);
                    currenciesMapListAdapter.notifyDataSetChanged();
                }

                break;

            case "shipping_country":
                shippingCountryList =  editAccountDataModel.getShippingCountryList();
                if (!selectedDropDownItem.isEmpty()){

                    if (shippingCountryList != null && !shippingCountryList.isEmpty()){

                        // On load, the stored id is shown as its country name. After a tap, only
                        // the flag is cleared.
                        if (!isComingFromOnClick) {
                            for (int l = 0; l < shippingCountryList.size(); l++) {
                                if (shippingCountryList.get(l).getId().equals(selectedDropDownItem)){
                                    alternateCountryET.setText(shippingCountryList.get(l).getCategory());
                                    String selectedCountry = alternateCountryET.getText().toString();
                                    break;
                                }
                            }
                        } else {
                            isComingFromOnClick = false;
                        }
                    }
                }else{
                    if (shippingCountryList != null){

                        if (shippingCountryList.size()>1){
                            // With an empty id the country list is sorted by name and the tap flag
                            // cleared; nothing else changes.
                            Collections.sort(shippingCountryList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel o1, DropDownModel o2) {
                                    return o1.getCategory().compareTo(o2.getCategory());
                                }
                            });
                        }

                        if (shippingCountryList != null && !shippingCountryList.isEmpty()){
                            if (isComingFromOnClick){
                                isComingFromOnClick = false;
                            }
                        }
                    }
                }
                break;

            case "billing_country":
                billingCountryList =  editAccountDataModel.getBillingCounryList();
                if (!selectedDropDownItem.isEmpty()){
                    if (billingCountryList != null && !billingCountryList.isEmpty()){
                        if (!isComingFromOnClick) {
                            for (int m = 0; m < billingCountryList.size(); m++) {
                                if (billingCountryList.get(m).getId().equals(selectedDropDownItem)){
                                    countryEditText.setText(billingCountryList.get(m).getCategory());
                                    break;
                                }
                            }
                        } else {
                            isComingFromOnClick = false;
                        }
                    }
                }else{

                    if (billingCountryView != null){
                        if (billingCountryList.size()>1){
                            Collections.sort(billingCountryList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel o1, DropDownModel o2) {
                                    return o1.getCategory().compareTo(o2.getCategory());
                                }
                            });
                        }

                        if (billingCountryList != null && !billingCountryList.isEmpty()){
                            if (isComingFromOnClick){
                                isComingFromOnClick = false;
                            }
                        }
                    }
                }

                break;

            default:
                defaultList = new ArrayList<>();

                try {
                    // Options come from newlyAddedDropdownMap[fieldId], an object of id to label.
                    // Null labels are skipped, and the rest are sorted by id as strings.
                    if (newlyAddedDropdownMap != null){
                        if (!newlyAddedDropdownMap.isNull(fieldId)){
                            arrayList= new ArrayList<>();
                            JSONObject jsonObjectDefaultList = newlyAddedDropdownMap.getJSONObject(fieldId);
                            Iterator<String> iter =  jsonObjectDefaultList.keys();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                System.out.println("key name "+key);
                                if (!jsonObjectDefaultList.isNull(key)){
                                    DropDownModel defaultModelClass = new DropDownModel(key, jsonObjectDefaultList.getString(key));
                                    arrayList.add(defaultModelClass);
                                }
                            }
                        }
                    }

                    if (arrayList != null && arrayList.size()> 0) {
                        Collections.sort(arrayList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel o1, DropDownModel o2) {
                                return o1.getId().compareTo(o2.getId());
                            }
                        });
                    }

                    // A match at index j selects position j+1; with no stored value, position 1 is
                    // selected.
                    if (!selectedDropDownItem.isEmpty()){

                        if (arrayList != null && !arrayList.isEmpty()){

                            spinnerAdapter = new CustomSpinnerAdapter(getActivity(), arrayList);
                            materialSpinner.setAdapter(spinnerAdapter);
                            for (int j=0; j<arrayList.size(); j++){

                                if (arrayList.get(j).getId().equals(selectedDropDownItem)){
                                    materialSpinner.setSelection(j+1);
                                    spinnerAdapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                    } else{
                        if (arrayList != null && !arrayList.isEmpty()){
                            spinnerAdapter = new CustomSpinnerAdapter(getActivity(), arrayList);
                            materialSpinner.setAdapter(spinnerAdapter);
                            materialSpinner.setSelection(1);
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
     * Makes the view open a date picker when tapped, starting from myCalendar, and writes the
     * picked date back as MM/dd/yyyy. Example: monthOfYear 2 (months count from zero) and
     * dayOfMonth 5 give "03/05/" followed by the year.
     */
    public void showDatePicker(final TextView textView){
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mYear = myCalendar.get(Calendar.YEAR);
                int mMonth = myCalendar.get(Calendar.MONTH);
                int mDay = myCalendar.get(Calendar.DAY_OF_MONTH);

                datePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The pick is kept in myCalendar, so the next picker opened from
                                // any date field starts on it.
                                myCalendar.set(Calendar.YEAR, year);
                                myCalendar.set(Calendar.MONTH, monthOfYear);
                                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                                String monthStr;

                                if (monthOfYear < 9) {
                                    monthStr = "0" + (monthOfYear + 1);
                                } else {
                                    monthStr = String.valueOf((monthOfYear + 1));
                                }

                                String dayStr;
                                if (dayOfMonth <= 9) {
                                    dayStr = "0" + dayOfMonth;
                                } else {
                                    dayStr = String.valueOf(dayOfMonth);
                                }

                                textView.setText((monthStr) + "/" + dayStr + "/" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
    }

    /**
     * Fetches the task by oppId, parses it into editAccountDataModel, works out the permission
     * flags and saves the privilege flags, notes and activities to preferences. On success,
     * onPostExecute builds the form.
     */
    private class GetOppEditTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            String result;String jsonData;
            Gson gson = new Gson();
            try {
                jsonData = CustomHttpClient.httpGetCreateOpp(ServiceUrls.Url + "tasks/" + oppId, CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()));

                JSONObject jsonObject = new JSONObject(jsonData);
                // A missing statuscode or message becomes an empty string instead of throwing; any
                // exception in this block gives "Unavailable".
                String errorCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                fieldErrorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");

                Log.e("Leads edit response:", jsonData);

                if (errorCode.equalsIgnoreCase("200")) {
                    editAccountDataModel = new EditAccountDataModel(jsonData);

                    // This reduces to: read-only when the access type is non-empty and is not
                    // "readAndWrite" in any case. An empty access type gives read-write.
                    if (!editAccountDataModel.getRecordAccessType().isEmpty() && (editAccountDataModel.getRecordAccessType().isEmpty()||!editAccountDataModel.getRecordAccessType().equalsIgnoreCase("readAndWrite"))){
                        readAndWrite = false;
                    }else{
                        readAndWrite = true;
                    }

                    // Delete needs both the module flag and the access flag to be "y"; the notes
                    // delete also needs notesAccess.
                    if (editAccountDataModel.getDelete().equalsIgnoreCase("y")&& editAccountDataModel.getDeleteAccess().equalsIgnoreCase("y")){
                        showDelteButton=true;
                    }else{
                        showDelteButton=false;
                    }

                    if (editAccountDataModel.getNotesAccess().equalsIgnoreCase("y")&&editAccountDataModel.getDelete().equalsIgnoreCase("y")&& editAccountDataModel.getDeleteAccess().equalsIgnoreCase("y")){
                        showNotesDeleteBtn=true;
                    }else{
                        showNotesDeleteBtn=false;
                    }

                    if (editAccountDataModel.getTask().equalsIgnoreCase("Y")&&editAccountDataModel.getTaskAccess().equalsIgnoreCase("Y")){
                        showTaskText=true;
                    }else{
                        showTaskText=false;
                    }

                    if (editAccountDataModel.getEvents().equalsIgnoreCase("Y")&&editAccountDataModel.getEventsAccess().equalsIgnoreCase("Y")){
                        showEventsText=true;
                    }else{
                        showEventsText=false;
                    }

                    if (editAccountDataModel.getCalllog().equalsIgnoreCase("Y")&&editAccountDataModel.getCalllogAccess().equalsIgnoreCase("Y")){
                        showCallLogText=true;
                    }else{
                        showCallLogText=false;
                    }

                    // Stored in preferences; this fragment does not read them back itself.
                    CRMSharedPreferences.saveTaskPrivilage(getActivity(),showTaskText);
                    CRMSharedPreferences.saveEventsPrivilage(getActivity(),showEventsText);
                    CRMSharedPreferences.saveCallLogPrivilege(getActivity(),showCallLogText);
                    CRMSharedPreferences.saveNotesDeletePrivilage(getActivity(),showNotesDeleteBtn);

                    // Notes and activities are stored as JSON strings made by Gson.
                    String notesList = gson.toJson(editAccountDataModel.getNotesList());
                    CRMSharedPreferences.saveAccountsNotesList(getActivity(),notesList);
                    String activitiesList = gson.toJson(editAccountDataModel.getActivitiesModelArrayList());
                    CRMSharedPreferences.saveAccountsActivitiesList(getActivity(),activitiesList);

                    result = "success";
                } else {
                    result = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            // doInBackground returns "success", and the case-insensitive compare matches it.
            if (result.equalsIgnoreCase("Success")) {
                setOppDataToUI();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                // Shows the server's message; after an exception, it shows whatever
                // fieldErrorMessage held last.
                alertDialog.setMessage(fieldErrorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Fetches the first or the next page of the lookup list chosen by lookUpText and, on success,
     * opens the picker. The response's offset and totalSize drive the More button.
     */
    private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            String result;
            String jsonData;

            // Offset "0" means a fresh lookup, so earlier campaign, account and product pages are
            // dropped.
            if (Integer.valueOf(lookupOffset)==0){
                if (accountList!=null){
                    accountList.clear();
                }
                if (campaignList!=null){
                    campaignList.clear();
                }
                if (prodcutIntList!=null){
                    prodcutIntList.clear();
                }
            }

            try {
                String cameAPIKey = null;
                String url = "";

                // Maps the lookup name to its API path; only "Owner" is set from this fragment.
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    cameAPIKey = "campaignLookup";
                } else if (lookUpText.equalsIgnoreCase("Account")) {
                    cameAPIKey = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    cameAPIKey = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Owner")) {
                    cameAPIKey = "getAllEmployeeDetByCompanyId";
                } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    cameAPIKey = "productLookup";
                } else {
                    System.out.println("Url error");
                }

                url = ServiceUrls.Url + cameAPIKey;

                // The offset goes with the request so the server returns the page that follows it.
                jsonData = CustomHttpClient.httpGetCampaign(url,lookupOffset, CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()),"Accounts");

                Log.e("Leads edit response:", jsonData);

                JSONObject jsonObject = new JSONObject(jsonData);

                String errorCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                erroMessage = jsonObject.isNull("message")? "" : jsonObject.getString("message");
                // A missing offset becomes "" and a missing totalSize becomes "0".
                lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject.getString("offset");
                lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject.getString("totalSize");

                if (errorCode.equalsIgnoreCase("200")) {

                    // The whole response is parsed, and then only the list matching lookUpText is
                    // kept.
                    lookUpDataModel = new LookUpDataModel(jsonData,lookUpText);

                    if (lookUpText.equalsIgnoreCase("Campaign Name")){
                        campaignList = lookUpDataModel.getCampaignList();
                    }else if (lookUpText.equalsIgnoreCase("Account")){
                        accountList = lookUpDataModel.getAccountList();
                    }else if (lookUpText.equalsIgnoreCase("Product Interested")){
                        prodcutIntList = lookUpDataModel.getproductIntList();
                    }else if (lookUpText.equalsIgnoreCase("Owner")){
                        employeeList = lookUpDataModel.getEmployeeList();
                    }else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")){
                        prodcutIntList = lookUpDataModel.getproductIntList();
                    }

                    result = "success";
                } else {
                    result = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            if (result.equalsIgnoreCase("Success")) {
                createLookUpDialog();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Loads the next owner page for the open dialog and appends it without opening the dialog
     * again. Unlike GetOppCreateLookUpTask, it sends a different module name and does not clear
     * any lists.
     */
    private class GetOppCreateLookUpScrollTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            String result;
            String jsonData;

            try {
                String cameAPIKey = null;

                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    cameAPIKey = "campaignLookup";
                } else if (lookUpText.equalsIgnoreCase("Account")) {
                    cameAPIKey = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    cameAPIKey = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Owner")) {
                    cameAPIKey = "getAllEmployeeDetByCompanyId";
                } else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    cameAPIKey = "productLookup";
                } else {
                    System.out.println("Url error");
                }

                jsonData = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + cameAPIKey,lookupOffset, CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()),"Opportunity");

                Log.e("Leads edit response:", jsonData);

                JSONObject jsonObject = new JSONObject(jsonData);

                String errorCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                erroMessage = jsonObject.isNull("message")? "" : jsonObject.getString("message");
                lookupOffset = jsonObject.isNull("offset") ? "" : jsonObject.getString("offset");
                lookUpSize = jsonObject.isNull("totalSize") ? "0" : jsonObject.getString("totalSize");

                if (errorCode.equalsIgnoreCase("200")) {
                    lookUpDataModel = new LookUpDataModel(jsonData,lookUpText);
                    result = "success";
                } else {
                    result = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            if (result.equalsIgnoreCase("Success")) {
                // Same rule for the More button as in createLookUpDialog, applied to the new
                // offset.
                if (Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                    moreBtn.setVisibility(View.VISIBLE);
                }else {
                    moreBtn.setVisibility(View.GONE);
                }
                // New owners are appended to assignedToList, and the adapter is told to redraw.
                if (lookUpText.equalsIgnoreCase("Owner") && assignedToList != null) {
                    assignedToList.addAll(lookUpDataModel.getAssignedToList());
                    assignedListAdapter.notifyDataSetChanged();
                }
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * List adapter for owner rows showing name, id, role and team, with a filter on the name.
     * getItem returns null and getItemId returns 0, so the click handler reads the name from the
     * row's own text view.
     */
    public class AssignedListAdapter extends BaseAdapter implements Filterable {

        private Context context;
        private List<AssignedToModel> assignedList;

        public AssignedListAdapter(Context context, List<AssignedToModel> rowItems) {
            this.assignedList = rowItems;
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View vi = convertView;
            // Rows are recycled through a ViewHolder stored as the row's tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                vi = LayoutInflater.from(context).inflate(R.layout.update_assignedto_list, parent, false);
                holder.empNameTV = (TextView) vi.findViewById(R.id.empNameValue);
                holder.empIdTV = (TextView) vi.findViewById(R.id.empIdValue);
                holder.roleNameTV = (TextView) vi.findViewById(R.id.roleNameValue);
                holder.teamNameTV = (TextView) vi.findViewById(R.id.teamValue);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.empNameTV.setText(assignedList.get(position).getEmpName());
            holder.empIdTV.setText(assignedList.get(position).getEmpId());
            holder.teamNameTV.setText(assignedList.get(position).getTeamName());
            holder.roleNameTV.setText(assignedList.get(position).getRoleName());

            return vi;
        }

        @Override
        public int getCount() {
            return assignedList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        private class ViewHolder {

            TextView empNameTV, empIdTV, roleNameTV, teamNameTV;
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    FilterResults results = new FilterResults();
                    final ArrayList<AssignedToModel> nlist = new ArrayList<AssignedToModel>();

                    // The first filter run stores the unfiltered list. Later runs filter that
                    // stored list, not the list already narrowed.
                    if(mOriginalValues == null) {
                        mOriginalValues = assignedList;
                    }

                    // An empty query shows the captured owner list.
                    if (charSequence == null || charSequence.length() == 0) {
                        results.values = mOriginalValues;
                        results.count = mOriginalValues.size();
                    } else {
                        // Case-insensitive substring match on the employee name. Example: "SM"
                        // keeps every name that contains "sm" in any case.
                        charSequence = charSequence.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String filterableString = mOriginalValues.get(i).getEmpName();
                            if (filterableString.toLowerCase().contains(charSequence.toString())) {
                                nlist.add(mOriginalValues.get(i));
                            }
                        }
                        results.values = nlist;
                        results.count = nlist.size();
                    }
                    return results;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // The adapter's list is replaced by the result, so getCount and getView show
                    // only the matches.
                    assignedList = (ArrayList<AssignedToModel>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
            return filter;
        }
    }

    /**
     * Posts to "tasks/delete/{oppId}". A response without statuscode throws and counts as
     * "Unavailable". On success the lookups are refreshed, and OK returns to MainActivity's
     * "Tasks" screen.
     */
    private class DeleteListItemTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String result;
            String jsonData = null;
            String createOppURL;

            try {
                createOppURL = ServiceUrls.Url + "tasks/delete/" + oppId;
                jsonData = CustomHttpClient.executeDeleteListItemPost(createOppURL, CRMSharedPreferences.getAccessToken(getActivity()),CRMSharedPreferences.getUserId(getActivity()));
                Log.e("Opportunity edit response:", jsonData);

                JSONObject jsonObjectResponse = new JSONObject(jsonData);
                String errorCode = jsonObjectResponse.getString("statuscode");
                erroMessage = jsonObjectResponse.isNull("message") ? "" : jsonObjectResponse.getString("message");
                if (errorCode.equalsIgnoreCase("200")) {

                    JSONObject jsonObject = new JSONObject(jsonData);
                    // This success message is shown in the confirmation alert.
                    deleteAlertMessage = jsonObject.get("message").toString();
                    result = "success";
                }else{
                    result = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "Unavailable";
            }
            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            if (!result.equalsIgnoreCase("No items")){
                if (result.equalsIgnoreCase("Success")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(deleteAlertMessage);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("opening_fragment", "Tasks");
                            startActivity(intent);
                        }
                    });
                    // The refresh of the cached lookups starts next to the dialog and does not
                    // wait for OK.
                    new GetLookupDataTask().execute();
                    alertDialog.show();
                } else if (result.equalsIgnoreCase("Fail")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else if (result.equalsIgnoreCase("Unavailable")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(erroMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Fetches the all-lookups data again and saves it to preferences, where the owner dialog reads
     * it when offline.
     */
    private class GetLookupDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {

            String result;
            String jsonData = null;

            try {
                jsonData = CustomHttpClient.httpGetLookUpData(ServiceUrls.Url + "invoices/LookUps", CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()));
                JSONObject jsonObject = new JSONObject(jsonData);
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");

                // A missing statuscode throws, and the result becomes null, which is handled below
                // as a service error.
                if (jsonObject.get("statuscode").toString().equalsIgnoreCase("200")) {
                    CRMSharedPreferences.saveAllLookupsData(getActivity(), jsonData);
                    alertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();
                    result = "Success";
                }
                else {
                    result = "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Each branch only sets up the shared alert builder, so the next alert shown from it
            // uses these settings unless they are replaced.
            if (result!=null) {
                if (result.equalsIgnoreCase("success")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(alertMessage);
                    alertDialog.setPositiveButton("OK", null);
                } else if (result.equalsIgnoreCase("Fail")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setPositiveButton("OK", null);
                } else if (result.equalsIgnoreCase("Invalid")) {
                    System.out.println("inside dialog");
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("The username or password you entered is incorrect");
                    alertDialog.setPositiveButton("OK", null);

                } else if (result.equalsIgnoreCase("Exception in Loading Xml")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setPositiveButton("OK", null);

                } else if (result.equalsIgnoreCase("Unavailable")) {
                    System.out.println("inside dialog");
                    alertDialog.setMessage(errorMessage);
                    alertDialog.setPositiveButton("OK", null);
                }
            }else {
                System.out.println("inside dialog");
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Service Temporarily Unavailable");
                alertDialog.setPositiveButton("OK", null);
            }
        }
    }

    /**
     * Posts shiftEmpJsonObj to reassign the record's owner. On success, the OK button returns to
     * the task list in MainActivity.
     */
    private class ShiftEmpTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String resultResponse;
            String jsonData = null;
            String occ4URL = ServiceUrls.Url + "shiftEmployeeRecords";

            try {
                jsonData = CustomHttpClient.shiftEmpHttpPost(occ4URL, CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()),shiftEmpJsonObj);
                System.out.println("SignIn response data...............................  " + jsonData);
                JSONObject jsonObject1 = new JSONObject(jsonData);
                String errorCode = jsonObject1.isNull("statuscode") ? "" : jsonObject1.get("statuscode").toString();
                fieldErrorMessage = jsonObject1.isNull("message") ? "" : jsonObject1.getString("message");
                respErrMessage = "";

                // Every message of every field error is joined, each followed by a newline.
                // Example: {"a":["x","y"]} gives x, a newline, y, a newline.
                if(!jsonObject1.isNull("fieldErrors")){
                    JSONObject fieldErrorsObj = jsonObject1.getJSONObject("fieldErrors");
                    Iterator<String> keys = fieldErrorsObj.keys();
                    while(keys.hasNext()) {
                        String keyvalue = keys.next();
                        JSONArray array = (JSONArray) fieldErrorsObj.get(keyvalue);
                        for(int i=0;i<array.length();i++) {
                            respErrMessage += array.get(i) + "\n";
                        }
                    }
                }

                if(errorCode.equalsIgnoreCase("200")){
                    JSONObject jsonObject = new JSONObject(jsonData);
                    updateAlertMessage = jsonObject.get("message").toString();
                    resultResponse = "success";
                }else{
                    resultResponse = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultResponse = "Unavailable";
            }
            return resultResponse;
        }

        @Override
        protected void onPostExecute(String resultResponse) {
            super.onPostExecute(resultResponse);
            progressDialog.dismiss();

            if (resultResponse.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(updateAlertMessage);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("opening_fragment", "Tasks");
                        startActivity(intent);
                    }
                });
                alertDialog.show();
            } else if (resultResponse.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (resultResponse.equalsIgnoreCase("Invalid")) {

                System.out.println("inside dialog");
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (resultResponse.equalsIgnoreCase("Exception in Loading Xml")) {
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (resultResponse.equalsIgnoreCase("Unavailable")) {
                System.out.println("inside dialog");
                // Prefers the top-level message and falls back to the joined field errors.
                if (fieldErrorMessage != null && !fieldErrorMessage.isEmpty()){
                    alertDialog.setMessage(fieldErrorMessage);
                }else{
                    alertDialog.setMessage(respErrMessage);
                }
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Posts sendJsonData together with checkedDuplicate to "tasks/update".
     */
    private class SaveDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            String resultResponse, jsonData;
            String occ4URL = ServiceUrls.Url + "tasks/update";

            try {
                jsonData = CustomHttpClient.executeCreateOppHttpPost(occ4URL, CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()),sendJsonData,checkedDuplicate);
                System.out.println("Save Create  Opp doInBackground request url " + ServiceUrls.Url + "opportunity/save");
                System.out.println("SignIn response data...............................  " + jsonData);

                JSONObject jsonObject1 = new JSONObject(jsonData);

                String errorCode = jsonObject1.isNull("statuscode") ? "" : jsonObject1.get("statuscode").toString();
                updateAlertMessage = jsonObject1.isNull("message") ? "" : jsonObject1.get("message").toString();

                // Duplicate field names are joined with " , ". Example: ["email","phone"] gives
                // "email , " after the first name and "email , phone " after the second.
                if (!jsonObject1.isNull("duplicateFields")) {
                    duplicateFileds = "";
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("duplicateFields");

                    for (int k = 0; k < jsonArray1.length(); k++) {
                        duplicateFileds += jsonArray1.get(k) + " ";
                        if (k != jsonArray1.length() - 1) {
                            duplicateFileds += ", ";
                        }
                    }
                }

                respErrMessage = "";
                if(!jsonObject1.isNull("fieldErrors")){
                    JSONObject fieldErrorsObj = jsonObject1.getJSONObject("fieldErrors");
                    Iterator<String> keys = fieldErrorsObj.keys();
                    while(keys.hasNext()) {
                        String keyvalue = keys.next();
                        JSONArray array = (JSONArray) fieldErrorsObj.get(keyvalue);
                        for(int i=0;i<array.length();i++) {
                            respErrMessage += array.get(i) + "\n";
                        }
                    }
                }

                // Only statuscode "200" counts as saved; duplicate warnings and field errors come
                // back with other codes.
                if (errorCode.equalsIgnoreCase("200")) {
                    JSONObject jsonObject = new JSONObject(jsonData);
                    updateAlertMessage = jsonObject.get("message").toString();
                    resultResponse = "success";
                } else {
                    resultResponse = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultResponse = "Unavailable";
            }
            return resultResponse;
        }

        @Override
        protected void onPostExecute(String resultResponse) {
            super.onPostExecute(resultResponse);
            progressDialog.dismiss();

            if (resultResponse.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(updateAlertMessage);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK opens MainActivity again with the extra "opening_fragment" set to
                        // "Tasks".
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("opening_fragment", "Tasks");
                        startActivity(intent);
                    }
                });
                alertDialog.show();
            } else if (resultResponse.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (resultResponse.equalsIgnoreCase("Invalid")) {
                System.out.println("inside dialog");
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (resultResponse.equalsIgnoreCase("Exception in Loading Xml")) {
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (resultResponse.equalsIgnoreCase("Unavailable")) {
                // This exact message means the server wants confirmation, and showdeDuplicateAlert
                // sends the save again with checkedDuplicate "true". Other failures show the
                // duplicate fields with the message, or just the message, or else the joined field
                // errors.
                if (updateAlertMessage != null && updateAlertMessage.equalsIgnoreCase("Are you sure you want to create the record with deduplicate field ?")) {
                    showdeDuplicateAlert(updateAlertMessage);
                } else if(!duplicateFileds.isEmpty()){
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(duplicateFileds + updateAlertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }else {
                    alertDialog.setTitle("Alert");
                    if(updateAlertMessage != null && !updateAlertMessage.isEmpty()){
                        alertDialog.setMessage(updateAlertMessage);
                    }else{
                        alertDialog.setMessage(respErrMessage);
                    }
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        }
    }
}
