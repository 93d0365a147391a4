/*
 * Builds an editable form for one account from a JSON description of field sections, then sends
 * the edited values back to the server. Online, GetOppEditTask fetches the record and calls
 * setOppDataToUI; offline, setOfflineDataToUI builds the same kind of form from the copy stored in
 * OfflineDB. Both builders add the input views to allViewInstance in field order, and
 * updateFunctionality walks the same JSON again, reads each view by that position into
 * sendJsonData and starts SaveDataTask. Dropdowns are filled by assignValuesToDropDown, which
 * switches on the shared fieldId and writes into the shared materialSpinner, so both must be set
 * just before each call.
 */
package com.RaldaVex.suticrm.fragments.leads;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.CreateLeadDataModel;
import com.RaldaVex.suticrm.models.CreateOppDataModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.EditAccountDataModel;
import com.RaldaVex.suticrm.models.EditOppDataModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.RaldaVex.suticrm.models.OfflineAccoutsEditModel;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.Gson;
import java.util.Iterator;
import android.content.DialogInterface;
import android.widget.Toast;
import java.util.HashMap;
import java.util.Map;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Switch;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.widget.DatePicker;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;

/**
 * Form state lives in fields shared by the two builders, updateFunctionality, the dialogs and the
 * AsyncTask subclasses. The tasks' onPostExecute methods run on the UI thread and write into the
 * same fields that the click handlers read.
 */
public class EditAccountsFragment extends Fragment implements View.OnClickListener {


    /**
     * Holds the view being read while updateFunctionality walks allViewInstance. onCreateView
     * declares a local of the same name, so the inflated root is never stored here.
     */
    View view;

    /**
     * Shared by the button handlers and by the tasks' onPostExecute methods. Each use sets title,
     * message and buttons on this one builder, so any setting that a later use does not overwrite
     * carries over from an earlier one. onCreateView turns off cancel once, and every dialog built
     * from it inherits that.
     */
    AlertDialog.Builder alertDialog;
    String alertMessage;
    /**
     * One progress dialog for every request. Each AsyncTask sets its message in onPreExecute and
     * dismisses the dialog in onPostExecute.
     */
    ProgressDialog progressDialog;
    /**
     * The connection is checked again before each network action rather than once, so a connection
     * lost after the form was built is caught at tap time. The latest answer is cached in
     * isInternetPresent.
     */
    ConnectionDetector connectionDetector;
    boolean isInternetPresent = false;
    LinearLayout mainLayout;

    /**
     * Total number of lookup rows reported by the server, as a string, or "0" when the response
     * has none. It is compared with lookupOffset through Integer.valueOf to decide whether the
     * More button shows, and it is reset to "0" when the owner dialog is closed.
     */
    String lookUpSize;
    /**
     * shiftEmpJsonObj is the request body built when an owner is confirmed, and ShiftEmpTask posts
     * it. newlyAddedDropdownMap maps a field id to a JSON object of option id to label. It feeds
     * the default branch of assignValuesToDropDown for spinners that have no dedicated list.
     */
    JSONObject shiftEmpJsonObj, newlyAddedDropdownMap;
    /**
     * Scratch state for the builders. titleArray is one section's title entry: element 0 is a type
     * code and element 1 is the heading text. titlesJsonObject holds all the titles, and jsonArray
     * is the field list of the section being built or read.
     */
    JSONArray titleArray;
    JSONObject titlesJsonObject;
    JSONArray jsonArray;

    /**
     * The container of the shipping half of the address section. The same-address checkbox hides
     * it while ticked.
     */
    LinearLayout shippingLinearLayout;

    /**
     * Key of the address section, set when a title's type code equals "4". Sections start at key
     * 1, so while this is 0 no section has matched. It is assigned in the same loop pass, before
     * that section's fields are handled, and updateFunctionality relies on the value left after
     * building.
     */
    int addressPos;
    /**
     * Section data keyed by numbers written as strings. For an object with n keys, keys "1" to
     * "n-1" are field arrays and key "n" holds the titles. With four keys the form has sections
     * "1", "2" and "3", and the titles sit under "4".
     */
    JSONObject jsonObjectTotalOppDetails;
    /**
     * Read only behind null checks while building: when it is null, deal size and product
     * interested fields start empty. In updateFunctionality it supplies the fallback account,
     * campaign and product ids.
     */
    private EditOppDataModel editOpportunityDataModel;
    /**
     * Parsed record: sections, titles, option lists, access flags, date pattern and related lists.
     * Both builders and assignValuesToDropDown read it.
     */
    EditAccountDataModel editAccountDataModel;

    String deleteAlertMessage, updateAlertMessage;

    LookUpDataModel lookUpDataModel;
    /**
     * Rebuilt for each section from its JSON array, so index j of the list matches index j of the
     * array. The address passes append extra entries at the end, which the index-based reads never
     * reach.
     */
    ArrayList<OppInformationModel> editOppInformationList, eidtLeadsInformationList;

    /**
     * Option lists taken from editAccountDataModel when assignValuesToDropDown handles the
     * matching field id. Several are sorted in place there before use.
     */
    ArrayList<DropDownModel> companyTypeList, industryTypeList,
            leadStatusList, contactRefList, noOfEmployeeList, pipeLineList, primeryCountryList,
            shippingCountryList, defaultList, arrayList, billingCountryList, activitiesList, revenueList, currenciesMapList;
    ArrayList<LookUpDataValues> accountList, campaignList, prodcutIntList, employeeList;
    /**
     * assignedToList is the list the owner dialog shows, and GetOppCreateLookUpScrollTask extends
     * it. mOriginalValues is the unfiltered snapshot the adapter's filter searches; it is cleared
     * whenever a new AssignedListAdapter is built.
     */
    AssignedListAdapter assignedListAdapter;
    List<AssignedToModel> assignedToList, mOriginalValues;

    // spinner adapters
    CustomSpinnerAdapter spinnerAdapter, companyTypeSpinnserAdapter, industryTypeSpinnerAdapter,
            leadStatusSpinnerAdapter, contactRefSpinnerAdapter, noOfEmployeeSpinnerAdapter,
            pipeLineSpinnerAdapter, primaryCountriesSpinnerAdapter, shippingCountrySpinnerAdapter,
            defaultSpinnerAdapter, billingCoutrySpinnerAdapter, activitiesSpinnserAdapter, revenueSpinnerAdapter, currenciesMapListAdapter;

    /**
     * Adapter of the country dialog opened last. searchTextListener filters whatever this field
     * holds at the moment the text changes, so it has to be assigned before the search box gets
     * input.
     */
    ArrayAdapter adapter = null;
    /**
     * Selects both the lookup endpoint in the lookup tasks and the dialog content in
     * createLookUpDialog. onClick sets it to "Owner"; the country dialogs set it to "Country".
     */
    String lookUpText = null;
    /**
     * The spinner built most recently. assignValuesToDropDown sets adapters and selections through
     * this field, so it must point at the new spinner before that call.
     */
    MaterialSpinner materialSpinner;
    ListView listView;

    /**
     * fieldId is the switch key of assignValuesToDropDown and must name the field being filled
     * before each call. The country tap handlers set it again because building leaves it at the
     * last field. fieldErrorMessage holds the server message from GetOppEditTask and ShiftEmpTask.
     */
    String fieldName, fieldId, fieldErrorMessage;


    /**
     * One list of views per collapsible section, in the order the headers were added. Arrow i
     * toggles entry i, so the two lists stay aligned only while each non-address section
     * contributes at least one view.
     */
    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<>();

    /**
     * allViewInstance holds the input views in build order, and updateFunctionality indexes into
     * it. sectionViews collects the current section's displayed views and is replaced by a new
     * list after each section. collapseExpandImage holds one arrow per section header.
     */
    ArrayList<View> collapseExpandImage, allViewInstance, sectionViews = new ArrayList<>();
    /**
     * Value written for address dropdown fields in updateFunctionality. It starts empty and is not
     * cleared between fields, so a field that yields no new id keeps the value of the field before
     * it.
     */
    String selectedDropDownItem = "";
    String leadId;

    /**
     * Indexed by the clicked row position in the owner dialog. The value at that position is
     * appended to lookUpIdsList when an owner is confirmed.
     */
    String[] lookUpId = new String[1000];


    /**
     * Messages kept by the requests for their onPostExecute. checkedDuplicate is "false" on the
     * first save and "true" once the user accepts the duplicate warning. respErrMessage joins
     * field errors, one per line.
     */
    String errorMessage, erroMessage, title, singleSelectedItemId, checkedDuplicate, respErrMessage;

    /**
     * Only tested for null in the billing_country branch of assignValuesToDropDown. It is created
     * here, so that test always passes.
     */
    ArrayList<View> billingCountryView = new ArrayList<>();

    Button saveCreateOppbtn, moreBtn, updateOppbtn;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * The two row layouts are the tap targets for update and delete, and their visibility follows
     * the access flags.
     */
    LinearLayout deleteBtnLL, updateBtnLL;

    /**
     * Employee id picked in the owner dialog. 0 means no owner was picked, and updateFunctionality
     * then sends the employee id from editAccountDataModel instead.
     */
    int assignedEmployeeId = 0;
    /**
     * Set by a country field's tap just before it calls assignValuesToDropDown with an empty
     * value. The flag makes the country branch open the picker dialog instead of only showing the
     * stored country, and that branch sets it back to false after opening.
     */
    boolean isComingFromOnClick;

    /**
     * Ids appended as owners are confirmed. updateFunctionality sends them as productDetId keyed
     * "1", "2" and so on, and falls back to the opportunity model's map only while this list is
     * empty.
     */
    List<String> lookUpIdsList = new ArrayList<>();


    /**
     * countryEditText and alternateCountryET are the billing and shipping country fields from the
     * latest build; the country dialogs and updateFunctionality read and write their text.
     * emailEditText is reused as a scratch reference while reading values.
     */
    TextInputEditText textInputEditText, countryEditText, emailEditText, alternateCountryET;
    CheckBox sameAddressCB;
    Toolbar toolbar;
    TextView deleteButton, updateButton, dynamicTextView;
    TextView plusIconAddtextView, popUpHeaderTV;


    /**
     * Ids chosen through lookups. An empty string means nothing was picked, and
     * updateFunctionality then sends the id from the opportunity model instead.
     */
    String campaignId = "", accountId = "", assignId = "";
    /**
     * Paging offset sent with each lookup request. "0" asks for the first page and makes
     * GetOppCreateLookUpTask clear its cached lists; it is restored when a row is picked or the
     * owner dialog closes. After each response it holds the server's offset, or "" when the
     * response has none.
     */
    String lookupOffset = "0";
    /**
     * Ids picked in the country dialogs. While empty, updateFunctionality finds the id by matching
     * the displayed country name against the country list instead.
     */
    String selectedCountryId = "", selectedAlternateCountryId = "";
    /**
     * Request body for SaveDataTask. It is filled field by field in updateFunctionality and by the
     * same-address checkbox, and it is never reset, so keys from an earlier save attempt stay in
     * it for the next one.
     */
    JSONObject sendJsonData = new JSONObject();
    JSONArray emailArray = new JSONArray();

    ImageView addEmail, removeEmail, plusIcon;

    private LinearLayout dealSizeRL;
    private RelativeLayout productLayout;
    RelativeLayout emailRL;

    /**
     * One calendar shared by every date field. The picker opens on the date chosen last in any
     * field, or on the current time before any choice.
     */
    Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog datePickerDialog;

    static int noDropDown;

    int firstArrayLength, secondArrayLength, thirdArrayLength, arrayLength, fourthArrayLength,
            fifthArrayLength;

    ArrayList<ArrayList<View>> viewList = new ArrayList<>();

    /**
     * Names from the duplicateFields array of the last save response, joined with separators.
     * SaveDataTask resets it only when a response has that array, so an older list can stay.
     */
    String duplicateFileds = "";
    /**
     * 1 when the email switch in the owner dialog is on, otherwise 0. ShiftEmpTask sends it as
     * isAssignmentEmailRequired.
     */
    int isEmailToggleOn;
    /**
     * readAndWrite decides whether the update row is shown. sameAddrCBChecked is set by the
     * same-address checkbox and makes updateFunctionality copy the billing values into the
     * shipping keys.
     */
    boolean readAndWrite, sameAddrCBChecked;

    /**
     * Created when a billing_country field is built, and a shipping_country field then adds to it.
     * The billing country must therefore come before the shipping country in the section data.
     */
    ArrayList<View> countryViews;

    /**
     * Privileges derived from the record's y/n flags. Each one is true only when both the feature
     * flag and its access flag are "y", ignoring case.
     */
    boolean showDelteButton, showTaskText, showEventsText, showCallLogText, showNotesDeleteBtn;

    CreateOppDataModel createOppDataModel, opportunityDataModel;
    CreateLeadDataModel createLeadDataModel;
    /**
     * Id of the account being edited. It is used in the fetch, update and delete requests and as
     * recordId when the owner is shifted. With the empty constructor it stays 0.
     */
    int oppId;
    TextInputLayout emailTextInputLayout;
    View emailView;

    /**
     * Source of the cached edit response used when there is no connection.
     */
    OfflineDB offlineDB;

    private boolean _hasLoadedOnce = false;


    /**
     * Needed so the system can re-create the fragment; in that case oppId keeps its default of 0.
     */
    public EditAccountsFragment() {
        // Required empty public constructor

    }

    /**
     * Takes the account id directly. The lint rule is suppressed because fragments are expected to
     * have only an empty constructor, and a fragment re-created by the system gets no id this way.
     */
    @SuppressLint("ValidFragment")
    public EditAccountsFragment(int oppId) {
        this.oppId = oppId;
    }

    /**
     * Sets up the shared builder, connection check, progress dialog and offline database before
     * initilizeUI, because loading the record uses all of them. The click handlers are attached
     * afterwards because they need the rows that initilizeUI looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_accounts, container, false);


        alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCancelable(false);

        connectionDetector = new ConnectionDetector(getActivity());

        // Setting indeterminate to false only changes the progress style; outside touches are
        // blocked so a running request cannot be dismissed by tapping beside it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);

        offlineDB = new OfflineDB(getActivity());


        // The lists are reset so a re-created view does not keep headers and section views from
        // the previous one.
        collapseExpandImage = new ArrayList<>();
        viewList.clear();
        sectionViewsList.clear();


        // A JSONException from parsing cached data is printed and the form stays empty; the view
        // is returned either way.
        try {
            initilizeUI(view);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        UIonClickActions();


        return view;
    }





    /**
     * The toolbar's home item acts like the back key; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Looks up the container and both button rows first, because setRequestObjectForEditOpp fills
     * and shows them, synchronously on the offline path.
     */
    private void initilizeUI(View v) throws JSONException {

        mainLayout = (LinearLayout) v.findViewById(R.id.editOppMainLayout);


        // updateBtnLL and deleteBtnLL are the tap targets; the button and text views inside them
        // are only looked up.
        updateOppbtn = (Button) v.findViewById(R.id.saveOpp);
        updateBtnLL = (LinearLayout) v.findViewById(R.id.updateBtnLL);
        deleteBtnLL = (LinearLayout) v.findViewById(R.id.deleteBtnLL);

        updateButton = (TextView) v.findViewById(R.id.updateButton);
        deleteButton = (TextView) v.findViewById(R.id.deleteButton);


        setRequestObjectForEditOpp();


    }


    /**
     * Online, the record is fetched in the background and the form is built in GetOppEditTask's
     * onPostExecute. Offline, the cached record for oppId is read from OfflineDB and the form is
     * built at once on this thread.
     */
    public void setRequestObjectForEditOpp() throws JSONException {

        // Stored in the field so later handlers can reuse this answer until they check again.
        isInternetPresent = connectionDetector.isConnectingToInternet();

        if (isInternetPresent) {

            // Asynctask to get json response from server for this request..
            new GetOppEditTask().execute();


        } else if (!isInternetPresent) {

            // No connection: show the edit data cached in the offline database
            setOfflineDataToUI(offlineDB.getAccountsEditFromDB(Integer.valueOf(oppId)));

        } else {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
            alertDialog.setPositiveButton("OK", null);
            alertDialog.show();
        }


    }


    LinearLayout primaryLinearLayout;

    /**
     * Builds the form from a cached edit response. Unlike setOppDataToUI, it shows both button
     * rows whatever the access flags say, stores only the notes privilege, marks fewer mandatory
     * fields, and tests text and textarea types before the others when choosing a widget.
     */
    public void setOfflineDataToUI(OfflineAccoutsEditModel offlineAccoutsEditModel) throws JSONException {
        String editAccountsStr = offlineAccoutsEditModel.getEditAccountsResponse();

        // The cached string is parsed with the same model as a live response, so the section
        // layout described for jsonObjectTotalOppDetails applies unchanged.
        editAccountDataModel = new EditAccountDataModel(editAccountsStr);

        // Write access is granted when the access type is empty or equals readAndWrite, ignoring
        // case. Any other value, for example read, turns it off.
        if (editAccountDataModel.getRecordAccessType().isEmpty() || (!editAccountDataModel.getRecordAccessType().isEmpty() && editAccountDataModel.getRecordAccessType().equalsIgnoreCase("readAndWrite"))) {
            readAndWrite = true;
        } else {
            readAndWrite = false;
        }


        // The delete row needs both the delete flag and the delete access flag to be "y". Notes
        // deletion additionally needs the notes access flag.
        if (editAccountDataModel.getDelete().equalsIgnoreCase("y") && editAccountDataModel.getDeleteAccess().equalsIgnoreCase("y")) {
            showDelteButton = true;
        } else {
            showDelteButton = false;
        }

        if (editAccountDataModel.getNotesAccess().equalsIgnoreCase("y") && editAccountDataModel.getDelete().equalsIgnoreCase("y") && editAccountDataModel.getDeleteAccess().equalsIgnoreCase("y")) {
            showNotesDeleteBtn = true;

        } else {
            showNotesDeleteBtn = false;

        }

        // The notes privilege and the record's notes and activities lists are stored in shared
        // preferences, the lists as Gson JSON strings.
        CRMSharedPreferences.saveNotesDeletePrivilage(getActivity(), showNotesDeleteBtn);


        Gson gson = new Gson();
        String notesListJson = gson.toJson(editAccountDataModel.getNotesList());

        CRMSharedPreferences.saveAccountsNotesList(getActivity(), notesListJson);

        String activitiesListJson = gson.toJson(editAccountDataModel.getActivitiesModelArrayList());

        CRMSharedPreferences.saveAccountsActivitiesList(getActivity(), activitiesListJson);

        // Both rows are shown here regardless of readAndWrite and showDelteButton.
        updateBtnLL.setVisibility(View.VISIBLE);
        deleteBtnLL.setVisibility(View.VISIBLE);

        // The section object and the dropdown map are taken from the model before any view is
        // built, because assignValuesToDropDown reads newlyAddedDropdownMap during the build.
        jsonObjectTotalOppDetails = editAccountDataModel.getAccountDetObj();
        allViewInstance = new ArrayList<>();
        newlyAddedDropdownMap = editAccountDataModel.getNewelyAddededropDownMap();

        try {
            // The titles object sits under the key equal to the number of keys; an object with
            // four keys has its titles under "4".
            titlesJsonObject = jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Visits the field sections "1" to length-1 in order; updateFunctionality assumes the same
        // order.
        for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {

            // A new list for each section, so field indices restart at 0 in every section.
            editOppInformationList = new ArrayList<>();
            try {
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(i));
                title = titleArray.getString(1);
                // A title whose type code is "4" marks the address section. Its fields are split
                // into billing and shipping panes instead of forming a collapsible section.
                if (titleArray.getString(0).equalsIgnoreCase("4")) {
                    addressPos = i;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // If a section key is not present, getJSONArray throws, the rest of that section
                // is skipped, and the loop moves on to the next key.
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));

                // Address section: billing fields sit at even positions, shipping fields at odd positions
                if (i == addressPos) {
                    // The toggle text doubles as its state: the click handler compares it with the
                    // two labels to decide whether to show or hide the address panes.
                    RelativeLayout.LayoutParams bthParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bthParams.setMargins(0, 20, 0, 20);
                    final TextView showHideTV = new TextView(getActivity());
                    showHideTV.setLayoutParams(bthParams);
                    showHideTV.setText("Show Address Information");
                    showHideTV.setTextSize(18);
                    showHideTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluebarcolor));
                    mainLayout.addView(showHideTV);

                    showHideTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Showing the panes keeps the shipping pane hidden while the
                            // same-address box is ticked. Hiding always hides the billing pane,
                            // the shipping pane and the box. The handler reads the fields at click
                            // time, so it acts on the panes built last.
                            if (showHideTV.getText().toString().equalsIgnoreCase("Show Address Information")) {
                                showHideTV.setText("Hide Address Information");
                                primaryLinearLayout.setVisibility(View.VISIBLE);
                                if (sameAddressCB.isChecked()) {
                                    shippingLinearLayout.setVisibility(View.GONE);
                                } else {
                                    shippingLinearLayout.setVisibility(View.VISIBLE);
                                }
                                sameAddressCB.setVisibility(View.VISIBLE);
                            } else if (showHideTV.getText().toString().equalsIgnoreCase("Hide Address Information")) {
                                showHideTV.setText("Show Address Information");
                                primaryLinearLayout.setVisibility(View.GONE);
                                shippingLinearLayout.setVisibility(View.GONE);
                                sameAddressCB.setVisibility(View.GONE);
                            }
                        }
                    });

                    ArrayList<View> arrayList = new ArrayList();

                    // All address fields are parsed first, so both passes below can look a field
                    // up by its array index.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        OppInformationModel oppInformationModel = new OppInformationModel(jsonArray.get(j).toString());
                        editOppInformationList.add(oppInformationModel);
                    }


                    LinearLayout.LayoutParams primaryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    primaryLinearLayout = new LinearLayout(getActivity());
                    primaryLinearLayout.setLayoutParams(primaryParams);
                    primaryLinearLayout.setOrientation(LinearLayout.VERTICAL);

                    for (int j = 0; j < jsonArray.length(); j++) {
                        // Even indices go to the billing pane and odd ones to the shipping pane:
                        // with six fields, indices 0, 2 and 4 are billing and 1, 3 and 5 are
                        // shipping. Only text and singleSelect fields get a view in either pass.
                        if (j % 2 == 0) {

                            if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                LayoutInflater Inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                                final TextInputLayout inputTextLayout = new TextInputLayout(getActivity());
                                inputTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText inputEditText = new TextInputEditText(getActivity());

                                // An empty value leaves the field blank so the floating hint
                                // shows.
                                if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                    inputEditText.setText(editOppInformationList.get(j).getFieldValue());
                                }

                                inputTextLayout.addView(inputEditText);
                                inputEditText.setMaxLines(1);
                                arrayList.add(inputEditText);
                                allViewInstance.add(inputEditText);
                                primaryLinearLayout.addView(inputTextLayout);

                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {
                                // The billing country is a non-focusable text field that opens a
                                // picker on tap, not a spinner. countryViews starts here.
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("billing_country")) {
                                    countryViews = new ArrayList<>();
                                    final TextInputLayout countryTextLayout = new TextInputLayout(getActivity());
                                    countryEditText = new TextInputEditText(getActivity());
                                    countryEditText.setFocusable(false);
                                    countryTextLayout.addView(countryEditText);

                                    // A mandatory country gets an asterisk after its name in the
                                    // hint.
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        countryTextLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    } else {
                                        countryTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                    }

                                    allViewInstance.add(countryEditText);
                                    primaryLinearLayout.addView(countryTextLayout);
                                    // fieldId is set before the call because
                                    // assignValuesToDropDown switches on it. The argument is the
                                    // stored country id, whose name is written into
                                    // countryEditText.
                                    fieldId = "billing_country";
                                    String fieldValue = editOppInformationList.get(j).getFieldValue();
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    countryViews.add(countryTextLayout);

                                    // A tap passes an empty value with isComingFromOnClick set.
                                    // That sends assignValuesToDropDown to the branch that sorts
                                    // the list by name and opens the picker dialog.
                                    countryEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "billing_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else {
                                    // The spinner is created and kept in materialSpinner before
                                    // assignValuesToDropDown runs, because that method sets its
                                    // adapter and selection through the field.
                                    materialSpinner = new MaterialSpinner(getActivity());
                                    materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                    fieldId = editOppInformationList.get(j).getFieldId();
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    arrayList.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    primaryLinearLayout.addView(materialSpinner);
                                }
                            }
                        }
                    }

                    // The billing pane starts hidden, and the toggle shows it.
                    primaryLinearLayout.setVisibility(View.GONE);
                    mainLayout.addView(primaryLinearLayout);

                    sameAddressCB = new CheckBox(getActivity());
                    sameAddressCB.setText("Alternate Address is same as the Billing adress");
                    sameAddressCB.setTextColor(getResources().getColor(R.color.black));
                    LinearLayout.LayoutParams shippingLParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    // The shipping pane is created before the preset below ticks the box, so the
                    // listener fired by that preset can hide it.
                    shippingLinearLayout = new LinearLayout(getActivity());
                    shippingLinearLayout.setLayoutParams(shippingLParams);
                    shippingLinearLayout.setOrientation(LinearLayout.VERTICAL);

                    // Ticking writes sameAsBillingAddress as the string "true" or "false" into
                    // sendJsonData and sets sameAddrCBChecked. That flag later makes
                    // updateFunctionality copy the billing values over the shipping keys.
                    sameAddressCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {

                                try {
                                    sendJsonData.put("sameAsBillingAddress", "true");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                sameAddrCBChecked = true;
                                if (shippingLinearLayout != null) {
                                    shippingLinearLayout.setVisibility(View.GONE);
                                }
                            } else {

                                try {
                                    sendJsonData.put("sameAsBillingAddress", "false");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                sameAddrCBChecked = false;
                                shippingLinearLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // setChecked(true) fires the listener above. A stored "true" therefore already
                    // writes sameAsBillingAddress and sets sameAddrCBChecked before the user
                    // touches anything.
                    if (editAccountDataModel.getSameAsBillingAddress().equalsIgnoreCase("true")) {
                        sameAddressCB.setChecked(true);
                        if (shippingLinearLayout != null) {
                            shippingLinearLayout.setVisibility(View.GONE);
                        }
                    }


                    // The display order is toggle text, billing pane, checkbox, shipping pane. The
                    // views in allViewInstance follow the billing-then-shipping order that
                    // updateFunctionality reads.
                    mainLayout.addView(sameAddressCB);


                    // A second pass over the odd indices fills the shipping pane and adds its
                    // views after all billing views.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        if (j % 2 != 0) {
                            if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("text")) {
                                OppInformationModel oppInformationModel = new OppInformationModel(jsonArray.get(j).toString());
                                editOppInformationList.add(oppInformationModel);
                                LayoutInflater Inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                                final TextInputLayout inputTextLayout = new TextInputLayout(getActivity());
                                inputTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText inputEditText = new TextInputEditText(getActivity());
                                inputTextLayout.addView(inputEditText);
                                inputEditText.setMaxLines(1);

                                if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                    inputEditText.setText(editOppInformationList.get(j).getFieldValue());
                                }

                                arrayList.add(inputEditText);
                                allViewInstance.add(inputEditText);
                                shippingLinearLayout.addView(inputTextLayout);

                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("singleSelect")) {

                                // The shipping country adds to countryViews, which the billing
                                // country created earlier in the same section.
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("shipping_country")) {
                                    final TextInputLayout countryTextLayout = new TextInputLayout(getActivity());
                                    alternateCountryET = new TextInputEditText(getActivity());
                                    alternateCountryET.setFocusable(false);
                                    countryTextLayout.addView(alternateCountryET);

                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        countryTextLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    } else {
                                        countryTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                    }

                                    allViewInstance.add(alternateCountryET);
                                    shippingLinearLayout.addView(countryTextLayout);
                                    fieldId = "shipping_country";
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    countryViews.add(countryTextLayout);

                                    alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "shipping_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });
                                } else {
                                    materialSpinner = new MaterialSpinner(getActivity());
                                    materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                    fieldId = editOppInformationList.get(j).getFieldId();
                                    assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                    arrayList.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    shippingLinearLayout.addView(materialSpinner);
                                }

                            }
                        }
                    }
                    // The shipping pane and the checkbox stay hidden until the toggle shows them.
                    shippingLinearLayout.setVisibility(View.GONE);
                    sameAddressCB.setVisibility(View.GONE);
                    mainLayout.addView(shippingLinearLayout);
                }

                // Non-address sections. The check inside the loop skips every field of the address
                // section, which was handled above.
                for (int j = 0; j < jsonArray.length(); j++) {
                    if (i != addressPos) {
                        OppInformationModel oppInformationModel = new OppInformationModel(jsonArray.get(j).toString());
                        editOppInformationList.add(oppInformationModel);

                        // Section header with the collapse/expand arrow
                        if (j == 0) {
                            // A one-pixel white divider placed under the header row.
                            View view = new View(getActivity());
                            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            view.setBackgroundColor(getResources().getColor(R.color.white));

                            RelativeLayout rl = new RelativeLayout(getActivity());
                            RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            final ImageView imageView = new ImageView(getActivity());
                            imageView.setLayoutParams(imageLP);
                            imageLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            imageLP.addRule(RelativeLayout.CENTER_VERTICAL);
                            rl.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            // Each header's arrow is appended in section order; after the loop,
                            // its index becomes the tag that selects the section's views.
                            collapseExpandImage.add(imageView);
                            imageView.setPadding(0, 0, 20, 0);
                            imageView.setImageResource(R.drawable.down_arrow);
                            TextView textView = new TextView(getActivity());
                            textView.setPadding(10, 10, 0, 10);
                            textView.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            textView.setTextSize(16);
                            // The heading is the title read for this section from the titles
                            // object.
                            textView.setText(title);
                            textView.setTextColor(getResources().getColor(R.color.black));
                            rl.addView(textView);
                            rl.addView(imageView);
                            mainLayout.addView(rl);
                            mainLayout.addView(view);

                        }


                        // Text and textarea types are tested first in this builder, so every
                        // textarea is handled inside this branch. The email, date, textarea and
                        // deal size cases are tried in that order.
                        if (editOppInformationList.get(j).getFieldType().equals("text") || editOppInformationList.get(j).getFieldType().equalsIgnoreCase("textarea")) {
                            // Email is recognised here by field id; updateFunctionality recognises
                            // it by validation type and sends it under the field name.
                            if (editOppInformationList.get(j).getFieldId().equals("email")) {
                                LayoutInflater Inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                                final TextInputLayout inputTextLayout = new TextInputLayout(getActivity());
                                inputTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText inputEditText = new TextInputEditText(getActivity());
                                inputTextLayout.addView(inputEditText);
                                inputEditText.setText(editOppInformationList.get(j).getFieldValue());
                                inputEditText.setMaxLines(1);
                                allViewInstance.add(inputEditText);
                                sectionViews.add(inputTextLayout);
                                mainLayout.addView(inputTextLayout);
                            } else if (editOppInformationList.get(j).getValidationType().equals("Date")) {
                                final TextInputLayout textInputLayout = new TextInputLayout(getActivity());
                                textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                                final TextInputEditText editText = new TextInputEditText(getActivity());
                                editText.setFocusable(false);
                                textInputLayout.addView(editText);

                                FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                lParams.setMargins(0, 10, 0, 0);
                                editText.setPadding(10, 10, 10, 10);
                                textInputLayout.setLayoutParams(lParams);
                                editText.setTextSize(16);

                                // The default underline is removed, and a two-pixel black line
                                // view is added below in its place. The line also goes into
                                // sectionViews so it collapses with the field.
                                editText.setBackground(null);

                                if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                    editText.setText(editOppInformationList.get(j).getFieldValue());
                                }

                                editText.setTag(editOppInformationList.get(j).getFieldName());


                                FrameLayout.LayoutParams viewLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 2);
                                viewLP.setMargins(0, 2, 0, 0);
                                View view = new View(getActivity());
                                view.setLayoutParams(viewLP);
                                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                editText.setTag(editOppInformationList.get(j).getFieldName());

                                showDatePicker(editText);
                                mainLayout.addView(textInputLayout);
                                allViewInstance.add(editText);
                                sectionViews.add(textInputLayout);
                                mainLayout.addView(view);
                                sectionViews.add(view);

                            } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("textarea")) {
                                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                lParams.setMargins(0, 10, 0, 10);
                                final EditText editText = new EditText(getActivity());
                                editText.setLayoutParams(lParams);
                                // Fixed height of 150 pixels, with text starting at the top-left
                                // corner and a vertical scroll bar.
                                editText.setHeight(150);
                                editText.setGravity(Gravity.TOP | Gravity.LEFT);
                                editText.setVerticalScrollBarEnabled(true);

                                if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                    editText.setText(editOppInformationList.get(j).getFieldValue());
                                }

                                editText.setBackground(getResources().getDrawable(R.drawable.shape));
                                editText.setHint(editOppInformationList.get(j).getFieldName());
                                // Lets the focused text area scroll inside the scrolling parent
                                editText.setOnTouchListener(new View.OnTouchListener() {

                                    // Returning false lets the text field handle the touch as
                                    // usual; only a scroll action releases the parent and consumes
                                    // the event.
                                    public boolean onTouch(View view, MotionEvent event) {
                                        if (editText.hasFocus()) {
                                            view.getParent().requestDisallowInterceptTouchEvent(true);
                                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                                case MotionEvent.ACTION_SCROLL:
                                                    view.getParent().requestDisallowInterceptTouchEvent(false);
                                                    return true;
                                            }
                                        }
                                        return false;
                                    }
                                });
                                allViewInstance.add(editText);
                                mainLayout.addView(editText);
                                sectionViews.add(editText);
                            } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("deal size")) {
                                dealSizeRL = new LinearLayout(getActivity());
                                dealSizeRL.setOrientation(LinearLayout.VERTICAL);
                                LinearLayout.LayoutParams linearLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                dealSizeRL.setLayoutParams(linearLP);
                                RelativeLayout.LayoutParams inputLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                final TextInputLayout inputTextLayout = new TextInputLayout(getActivity());
                                inputTextLayout.setLayoutParams(inputLP);
                                inputTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                TextInputEditText inputEditText = new TextInputEditText(getActivity());
                                inputTextLayout.addView(inputEditText);
                                inputEditText.setMaxLines(1);
                                if (editOpportunityDataModel != null) {
                                    Iterator it = editOpportunityDataModel.getDealsMap().keySet().iterator();
                                    while (it.hasNext()) {
                                        Object key = it.next();
                                        inputEditText.setText(editOpportunityDataModel.getDealsMap().get(key).toString());
                                    }
                                }
                                // The tag is how updateFunctionality finds every deal size field
                                // when it builds the deal size object.
                                inputEditText.setTag("deal size");
                                allViewInstance.add(inputEditText);
                                sectionViews.add(dealSizeRL);
                                dealSizeRL.addView(inputTextLayout);
                                mainLayout.addView(dealSizeRL);

                            } else {
                                LayoutInflater Inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                                final TextInputLayout inputTextLayout = new TextInputLayout(getActivity());
                                TextInputEditText inputEditText = new TextInputEditText(getActivity());
                                inputEditText.setText(editOppInformationList.get(j).getFieldValue());
                                if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("name")) {
                                    inputTextLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                } else {
                                    inputTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                }

                                inputTextLayout.addView(inputEditText);
                                allViewInstance.add(inputEditText);
                                mainLayout.addView(inputTextLayout);
                                sectionViews.add(inputTextLayout);
                            }

                        } else if (editOppInformationList.get(j).getValidationType().equals("")) {
                            TextInputEditText editText = new TextInputEditText(getActivity());
                            allViewInstance.add(editText);
                            sectionViews.add(editText);
                        } else if (editOppInformationList.get(j).getFieldType().equals("checkbox")) {
                            CheckBox checkBox = new CheckBox(getActivity());
                            checkBox.setText(editOppInformationList.get(j).getFieldName());
                            checkBox.setTextColor(getResources().getColor(R.color.black));
                            if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                checkBox.setChecked(true);
                            }
                            allViewInstance.add(checkBox);
                            mainLayout.addView(checkBox);
                            sectionViews.add(checkBox);


                        } else if (editOppInformationList.get(j).getFieldType().equals("radio")) {
                            LinearLayout linearLayout = new LinearLayout(getActivity());
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            TextView fieldName = new TextView(getActivity());
                            fieldName.setText(editOppInformationList.get(j).getFieldName());
                            RadioGroup radioGroup = new RadioGroup(getActivity());
                            radioGroup.setOrientation(RadioGroup.HORIZONTAL);
                            RadioButton yRBtn = new RadioButton(getActivity());
                            RadioButton nRBtn = new RadioButton(getActivity());
                            yRBtn.setText("Y");
                            nRBtn.setText("N");
                            yRBtn.setId(0);
                            nRBtn.setId(1);
                            yRBtn.setTextColor(getResources().getColor(R.color.black));
                            nRBtn.setTextColor(getResources().getColor(R.color.black));

                            if (editOppInformationList.get(j).getFieldValue().equalsIgnoreCase("n")) {
                                nRBtn.setChecked(true);
                            } else if (editOppInformationList.get(j).getFieldValue().equalsIgnoreCase("y")) {
                                yRBtn.setChecked(true);
                            } else {
                                radioGroup.clearCheck();
                            }
                            radioGroup.addView(nRBtn);
                            radioGroup.addView(yRBtn);
                            linearLayout.addView(fieldName);
                            linearLayout.addView(radioGroup);
                            mainLayout.addView(linearLayout);
                            allViewInstance.add(radioGroup);
                            sectionViews.add(radioGroup);


                        } else if (editOppInformationList.get(j).getFieldType().equals("singleSelect")) {
                            if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("billing_country")) {
                                countryViews = new ArrayList<>();
                                final TextInputLayout countryTextLayout = new TextInputLayout(getActivity());
                                countryEditText = new TextInputEditText(getActivity());
                                countryEditText.setFocusable(false);
                                countryTextLayout.addView(countryEditText);

                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    countryTextLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                } else {
                                    countryTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                }
                                allViewInstance.add(countryEditText);
                                sectionViews.add(countryTextLayout);
                                mainLayout.addView(countryTextLayout);
                                fieldId = "billing_country";
                                String fieldValue = editOppInformationList.get(j).getFieldValue();

                                assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                countryViews.add(countryTextLayout);

                                countryEditText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        fieldId = "billing_country";
                                        System.out.println("clicked inputlayout");
                                        isComingFromOnClick = true;
                                        assignValuesToDropDown("");
                                    }
                                });
                            } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("shipping_country")) {
                                final TextInputLayout countryTextLayout = new TextInputLayout(getActivity());
                                alternateCountryET = new TextInputEditText(getActivity());
                                alternateCountryET.setFocusable(false);
                                countryTextLayout.addView(alternateCountryET);

                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    countryTextLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                } else {
                                    countryTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                }

                                allViewInstance.add(alternateCountryET);

                                sectionViews.add(countryTextLayout);
                                mainLayout.addView(countryTextLayout);
                                fieldId = "shipping_country";
                                assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                countryViews.add(countryTextLayout);

                                alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        fieldId = "shipping_country";
                                        System.out.println("clicked inputlayout");
                                        isComingFromOnClick = true;
                                        assignValuesToDropDown("");
                                    }
                                });
                            } else {
                                materialSpinner = new MaterialSpinner(getActivity());
                                materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                fieldId = editOppInformationList.get(j).getFieldId();
                                allViewInstance.add(materialSpinner);
                                sectionViews.add(materialSpinner);
                                mainLayout.addView(materialSpinner);
                            }
                            // Runs for every single select. For spinners this is the call that
                            // fills them; for the country fields it repeats the lookup of the
                            // stored id done above.
                            assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                        } else if (editOppInformationList.get(j).getFieldType().equals("test")) {
                            TextView textView = new TextView(getActivity());
                            allViewInstance.add(textView);
                            sectionViews.add(textView);
                        } else if (editOppInformationList.get(j).getFieldType().equals("textWithReadOnly")) {
                            if (editOppInformationList.get(j).getValidationType().equalsIgnoreCase("Date")) {

                                LinearLayout.LayoutParams tvLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                tvLParams.setMargins(0, 10, 0, 0);
                                TextView dateTV = new TextView(getActivity());
                                dateTV.setPadding(10, 10, 10, 10);
                                dateTV.setLayoutParams(tvLParams);
                                dateTV.setTextSize(16);
                                dateTV.setTag(editOppInformationList.get(j).getFieldName());

                                dateTV.setText(editOppInformationList.get(j).getFieldValue());
                                // The hint shows the field id while the text is empty.
                                dateTV.setHint(editOppInformationList.get(j).getFieldId());

                                LinearLayout.LayoutParams viewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                                viewLP.setMargins(0, 2, 0, 0);
                                View view = new View(getActivity());
                                view.setLayoutParams(viewLP);
                                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                dateTV.setTag(editOppInformationList.get(j).getFieldName());
                                if (editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                    dateTV.setText("");
                                } else {
                                    dateTV.setText(editOppInformationList.get(j).getFieldValue());
                                }

                                showDatePicker(dateTV);
                                mainLayout.addView(dateTV);
                                allViewInstance.add(dateTV);
                                sectionViews.add(dateTV);
                                mainLayout.addView(view);
                            } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("product interested")) {
                                fieldName = editOppInformationList.get(j).getFieldName();

                                productLayout = new RelativeLayout(getActivity());
                                RelativeLayout.LayoutParams tvLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                tvLParams.setMargins(0, 10, 0, 0);
                                final TextView productET = new TextView(getActivity());
                                // An explicit id lets the underline be placed below this text
                                // through the BELOW rule.
                                productET.setId(2);
                                productET.setPadding(10, 10, 10, 10);
                                productET.setLayoutParams(tvLParams);
                                productET.setTextSize(16);
                                if (editOpportunityDataModel != null) {
                                    productET.setText(editOpportunityDataModel.getProductName());
                                }
                                productET.setTag(editOppInformationList.get(j).getFieldName());

                                // A 60 by 60 pixel icon aligned to the right edge with a 10 pixel
                                // right margin.
                                RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(60, 60);
                                imageLP.setMargins(0, 0, 10, 0);
                                plusIcon = new ImageView(getActivity());
                                plusIcon.setLayoutParams(imageLP);
                                imageLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                plusIcon.setBackgroundResource(R.drawable.plusicon);
                                plusIcon.setLayoutParams(imageLP);
                                plusIcon.setTag("plus icon");

                                RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 2);
                                viewLP.setMargins(0, 2, 0, 0);
                                View view = new View(getActivity());
                                viewLP.addRule(RelativeLayout.BELOW, productET.getId());
                                view.setLayoutParams(viewLP);
                                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                                productLayout.addView(productET);
                                productLayout.addView(plusIcon);
                                productLayout.addView(view);

                                allViewInstance.add(productET);

                                sectionViews.add(productLayout);
                                mainLayout.addView(productLayout);

                                productET.setOnClickListener(this);
                                plusIcon.setOnClickListener(this);

                            } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("account")) {
                                editOppInformationList.get(j).getFieldName();

                                productLayout = new RelativeLayout(getActivity());
                                final TextInputLayout inputTextLayout = new TextInputLayout(getActivity());
                                TextInputEditText inputEditText = new TextInputEditText(getActivity());
                                inputTextLayout.addView(inputEditText);

                                FrameLayout.LayoutParams tvLParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                tvLParams.setMargins(0, 10, 0, 0);
                                inputEditText.setId(2);
                                inputEditText.setPadding(10, 10, 10, 10);
                                inputEditText.setLayoutParams(tvLParams);
                                inputEditText.setTextSize(16);
                                inputEditText.setText(editOppInformationList.get(j).getFieldValue());
                                inputEditText.setTag(editOppInformationList.get(j).getFieldName());

                                RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(60, 60);
                                imageLP.setMargins(0, 0, 10, 0);
                                ImageView productImage = new ImageView(getActivity());
                                productImage.setLayoutParams(imageLP);
                                imageLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                productImage.setBackgroundResource(R.drawable.plusicon);
                                productImage.setLayoutParams(imageLP);

                                RelativeLayout.LayoutParams viewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 2);
                                viewLP.setMargins(0, 2, 0, 0);
                                View view = new View(getActivity());
                                viewLP.addRule(RelativeLayout.BELOW, inputEditText.getId());
                                view.setLayoutParams(viewLP);
                                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                                productLayout.addView(inputEditText);
                                productLayout.addView(productImage);
                                productLayout.addView(view);

                                allViewInstance.add(inputEditText);
                                mainLayout.addView(productLayout);
                                inputEditText.setOnClickListener(this);
                                sectionViews.add(productLayout);
                            } else {
                                final TextInputLayout inputTextLayout = new TextInputLayout(getActivity());

                                if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    inputTextLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                } else {
                                    inputTextLayout.setHint(editOppInformationList.get(j).getFieldName());
                                }

                                TextInputEditText inputEditText = new TextInputEditText(getActivity());
                                inputEditText.setBackground(null);
                                inputTextLayout.addView(inputEditText);

                                FrameLayout.LayoutParams tvLParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                tvLParams.setMargins(0, 10, 0, 0);
                                inputEditText.setPadding(10, 10, 10, 10);
                                inputEditText.setLayoutParams(tvLParams);
                                inputEditText.setTextSize(16);
                                // Not focusable, so the keyboard does not open, but taps still
                                // reach the click listener.
                                inputEditText.setFocusable(false);
                                inputEditText.setText(editOppInformationList.get(j).getFieldValue());

                                FrameLayout.LayoutParams viewLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 2);
                                viewLP.setMargins(0, 2, 0, 0);
                                View view = new View(getActivity());
                                view.setLayoutParams(viewLP);
                                view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                                inputEditText.setTag(editOppInformationList.get(j).getFieldName());
                                // An empty value shows the field name itself as the text. If such
                                // a field is named Owner and has id assigned_to, the text reads
                                // Owner, and updateFunctionality rejects that with please select
                                // owner.
                                if (editOppInformationList.get(j).getFieldValue().isEmpty()) {

                                    inputEditText.setText(editOppInformationList.get(j).getFieldName());
                                } else {
                                    inputEditText.setText(editOppInformationList.get(j).getFieldValue());
                                }


                                mainLayout.addView(inputTextLayout);
                                inputEditText.setOnClickListener(this);
                                allViewInstance.add(inputEditText);
                                sectionViews.add(inputTextLayout);
                                sectionViews.add(view);
                                mainLayout.addView(view);
                            }
                        } else if (editOppInformationList.get(j).getFieldType().equals("textarea")) {
                            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            lParams.setMargins(0, 10, 0, 10);
                            final EditText editText = new EditText(getActivity());
                            editText.setLayoutParams(lParams);
                            editText.setHeight(150);
                            editText.setGravity(Gravity.TOP | Gravity.LEFT);
                            editText.setVerticalScrollBarEnabled(true);
                            editText.setBackground(getResources().getDrawable(R.drawable.shape));
                            editText.setHint(editOppInformationList.get(j).getFieldName());

                            if (!editOppInformationList.get(j).getFieldValue().isEmpty()) {
                                editText.setText(editOppInformationList.get(j).getFieldValue());
                            }

                            editText.setOnTouchListener(new View.OnTouchListener() {

                                public boolean onTouch(View view, MotionEvent event) {
                                    if (editText.hasFocus()) {
                                        view.getParent().requestDisallowInterceptTouchEvent(true);
                                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                            case MotionEvent.ACTION_SCROLL:
                                                view.getParent().requestDisallowInterceptTouchEvent(false);
                                                return true;
                                        }
                                    }
                                    return false;
                                }
                            });
                            allViewInstance.add(editText);

                            sectionViews.add(editText);
                            mainLayout.addView(editText);
                        }
                    }

                }

                // Only non-address sections become collapsible. A section without views is not
                // added, and sectionViews is replaced for the next section either way.
                if (i != addressPos) {
                    if (sectionViews.size() > 0) {
                        sectionViewsList.add(sectionViews);
                    }

                    sectionViews = new ArrayList<>();
                }
                // The same allViewInstance list is added once per section, so every entry of
                // viewList refers to one list holding all fields.
                viewList.add(allViewInstance);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Each section's arrow toggles the visibility of that section's views; the view id holds the state
        for (int i = 0; i < collapseExpandImage.size(); i++) {
            // Each arrow keeps its section index in its tag and its state in its view id.
            final ImageView imageView = (ImageView) collapseExpandImage.get(i);
            imageView.setTag(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("ResourceType")
                public void onClick(View view) {

                    // A fresh image has no id (-1), which is turned into 1, so the first tap
                    // counts as expanded and collapses the section. After that, 1 collapses and
                    // stores 0, and 0 expands and stores 1.
                    if (imageView.getId() != 0) {
                        imageView.setId(1);
                    }

                    sectionViews = sectionViewsList.get(Integer.parseInt(imageView.getTag().toString()));

                    if (imageView.getId() == 1) {
                        for (int j = 0; j < sectionViews.size(); j++) {
                            sectionViews.get(j).setVisibility(View.GONE);
                        }
                        imageView.setId(0);
                    } else {
                        for (int j = 0; j < sectionViews.size(); j++) {
                            sectionViews.get(j).setVisibility(View.VISIBLE);
                        }

                        imageView.setId(1);

                    }
                }
            });


        }
    }

    /**
     * Asks for confirmation. Only Yes starts DeleteListItemTask; No just closes the dialog.
     */
    public void createDialogForDelete() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Accounts delete");
        alertDialog.setMessage("Are you sure you want to delete the Account and associated records");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new DeleteListItemTask().execute();

            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Both rows check the connection at tap time; without one they show an alert and nothing is
     * sent.
     */
    public void UIonClickActions() {

        updateBtnLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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
     * Shown when the server warns of a duplicate. Ok sends the same sendJsonData again with
     * checkedDuplicate set to "true"; Cancel leaves the form as it is.
     */
    public void showdeDuplicateAlert(String alert) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setTitle("Alert");

        alertDialog.setMessage(alert);


        // "Ok" saves anyway, skipping the duplicate check
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                checkedDuplicate = "true";
                new SaveDataTask().execute();
            }
        });

        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Reads the form back into sendJsonData. It walks the sections in the order the builder used
     * and takes views from allViewInstance by position, then checks two keys and starts
     * SaveDataTask.
     */
    public void updateFunctionality() {

        System.out.println("size" + viewList.size());
        // viewCount is the index in allViewInstance of the first view of the current non-address
        // section. arrayLength sums the lengths of non-address sections, which locates the address
        // views.
        arrayLength = 0;
        int viewCount = 0;
        for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {


            // Every viewList entry is the same list, so this yields all views whatever i is.
            allViewInstance = viewList.get(i - 1);

            editOppInformationList = new ArrayList<>();

            try {
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));
                // Example: section 1 has 5 fields, section 2 is the address with 10, and section 3
                // has 4. Section 1 reads views 0 to 4 and viewCount becomes 5. At section 2,
                // arrayLength is 5, so the address views start at 5, and viewCount jumps to 15,
                // where section 3's views begin.
                if (i == addressPos) {
                    // Adding the whole address length assumes every address field created a view,
                    // which only text and singleSelect fields do.
                    viewCount += jsonArray.length();
                }

                if (i != addressPos) {
                    arrayLength += jsonArray.length();
                }

                if (i == addressPos) {
                    // Address section: even-indexed fields are billing, odd-indexed ones shipping
                    int a = 0;

                    // a counts the address views used so far. The billing pass consumes them first
                    // and the shipping pass continues from there, matching the order in which they
                    // were added.
                    for (int k = 0; k < jsonArray.length(); k++) {
                        // The view is fetched for every index but used and counted only for the
                        // fields of this pass.
                        view = allViewInstance.get(arrayLength + a);

                        editOppInformationList.add(new OppInformationModel(jsonArray.get(k).toString()));

                        if (k % 2 == 0) {
                            if (editOppInformationList.get(k).getFieldType().equalsIgnoreCase("text")) {
                                a++;

                                TextInputEditText editTextInputEditTextView = (TextInputEditText) view;
                                String toSendValue = editTextInputEditTextView.getText().toString();
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), toSendValue);

                            } else if (editOppInformationList.get(k).getFieldType().equalsIgnoreCase("singleSelect")) {
                                a++;

                                // A country picked in the dialog wins. Otherwise the displayed
                                // name is matched against billingCountryList, ignoring case, to
                                // find its id. If the text is empty or unmatched,
                                // selectedDropDownItem keeps its previous value.
                                if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("billing_country")) {
                                    if (selectedCountryId != null) {
                                        if (selectedCountryId.isEmpty()) {
                                            if (!countryEditText.getText().toString().isEmpty()) {
                                                String countryText = countryEditText.getText().toString();
                                                for (int m = 0; m < billingCountryList.size(); m++) {
                                                    if (billingCountryList.get(m).getCategory().equalsIgnoreCase(countryText)) {
                                                        selectedDropDownItem = billingCountryList.get(m).getId();
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            selectedDropDownItem = selectedCountryId;
                                        }
                                    }


                                } else {
                                    // Other address dropdowns send the selected item's id. A
                                    // failing cast sends an empty string, and a null selection
                                    // leaves the previous value.
                                    MaterialSpinner spinner = (MaterialSpinner) view;
                                    if (spinner != null && spinner.getSelectedItem() != null) {
                                        try {
                                            DropDownModel dropDownModel = (DropDownModel) spinner
                                                    .getSelectedItem();
                                            selectedDropDownItem = dropDownModel.getId();
                                        } catch (Exception e) {
                                            selectedDropDownItem = "";
                                        }
                                    }
                                }


                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), selectedDropDownItem);
                            }
                        }
                    }
                    // Shipping pass over the odd indices. The models appended again here land
                    // after the first set, so get(k) still returns the entries from the first
                    // pass.
                    for (int k = 0; k < jsonArray.length(); k++) {
                        view = allViewInstance.get(arrayLength + a);

                        editOppInformationList.add(new OppInformationModel(jsonArray.get(k).toString()));
                        if (k % 2 != 0) {
                            if (editOppInformationList.get(k).getFieldType().equalsIgnoreCase("text")) {
                                a++;

                                TextInputEditText editTextInputEditTextView = (TextInputEditText) view;
                                String toSendValue = editTextInputEditTextView.getText().toString();
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), toSendValue);

                            } else if (editOppInformationList.get(k).getFieldType().equalsIgnoreCase("singleSelect")) {
                                a++;

                                if (editOppInformationList.get(k).getFieldId().equalsIgnoreCase("shipping_country")) {
                                    if (selectedAlternateCountryId != null) {
                                        if (selectedAlternateCountryId.isEmpty()) {
                                            if (!alternateCountryET.getText().toString().isEmpty()) {
                                                String countryText = alternateCountryET.getText().toString();
                                                for (int m = 0; m < shippingCountryList.size(); m++) {
                                                    // Unlike the billing lookup, this name match is
                                                    // case-sensitive.
                                                    if (shippingCountryList.get(m).getCategory().equals(countryText)) {
                                                        selectedDropDownItem = shippingCountryList.get(m).getId();
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            selectedDropDownItem = selectedAlternateCountryId;
                                        }
                                    }
                                } else {
                                    MaterialSpinner spinner = (MaterialSpinner) view;
                                    if (spinner != null && spinner.getSelectedItem() != null) {
                                        try {
                                            DropDownModel dropDownModel = (DropDownModel) spinner
                                                    .getSelectedItem();
                                            selectedDropDownItem = dropDownModel.getId();
                                        } catch (Exception e) {
                                            selectedDropDownItem = "";
                                        }
                                    }
                                }


                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), selectedDropDownItem);

                            }

                        }
                    }
                } else {
                    for (int k = 0; k < jsonArray.length(); k++) {
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(k).toString()));

                        // Fields outside the address section map one to one onto views starting at
                        // viewCount.
                        view = allViewInstance.get(viewCount + k);
                        if (editOppInformationList.get(k).getFieldType().equals("text")) {
                            // Email fields are sent under the field name rather than the field id.
                            if (editOppInformationList.get(k).getValidationType().equals("email")) {
                                emailEditText = (TextInputEditText) view;

                                sendJsonData.put(editOppInformationList.get(k).getFieldName(), emailEditText.getText().toString());
                            } else if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("deal size")) {
                                List<String> listDealSizevalues = new ArrayList<>();
                                JSONArray jsonArrayDealSize = new JSONArray();
                                Map map = new HashMap<>();
                                for (View v : allViewInstance) {
                                    if (v.getTag() != null) {
                                        if (v.getTag().equals("deal size")) {
                                            emailEditText = (TextInputEditText) v;
                                            listDealSizevalues.add(emailEditText.getText().toString());

                                            map.put(String.valueOf(listDealSizevalues.size()), emailEditText.getText().toString());
                                            jsonArrayDealSize.put(emailEditText.getText().toString());
                                        }
                                    }
                                }
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), new JSONObject(map));
                            } else {
                                TextView textInputEditText = (TextView) view;
                                textInputEditText.getText().toString();
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), textInputEditText.getText().toString());
                            }

                        } else if (editOppInformationList.get(k).getValidationType().equals("Date")) {
                            // A non-text field with Date validation sends its displayed text.
                            TextView textInputEditText = (TextView) view;
                            textInputEditText.getText().toString();
                            sendJsonData.put(editOppInformationList.get(k).getFieldId(), textInputEditText.getText().toString());
                        } else if (editOppInformationList.get(k).getFieldType().equals("checkbox")) {
                            // A ticked box sends the stored value, or "Y" when nothing was stored;
                            // an unticked box sends an empty string. Stored "Yes" and ticked gives
                            // "Yes"; stored empty and ticked gives "Y".
                            CheckBox checkBox = (CheckBox) view;
                            String storedCheckValue = editOppInformationList.get(k).getFieldValue();
                            sendJsonData.put(editOppInformationList.get(k).getFieldId(), checkBox.isChecked() ? (storedCheckValue.isEmpty() ? "Y" : storedCheckValue) : "");
                        } else if (editOppInformationList.get(k).getFieldType().equals("radio")) {
                            // Sends the text of the checked button, Y or N. With neither checked,
                            // the stored value is sent unchanged.
                            RadioGroup radioGroup = (RadioGroup) view;
                            int selectedIdRadio = radioGroup.getCheckedRadioButtonId();
                            RadioButton selectedRb = (RadioButton) radioGroup.findViewById(selectedIdRadio);
                            if (selectedRb != null) {
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), selectedRb.getText().toString());
                            } else {
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), editOppInformationList.get(k).getFieldValue());
                            }
                        } else if (editOppInformationList.get(k).getFieldType().equals("singleSelect")) {
                            // The id of the chosen DropDownModel is sent. When the spinner has no
                            // selection, the key is not written on this pass.
                            MaterialSpinner spinner = (MaterialSpinner) view;

                            if (spinner != null && spinner.getSelectedItem() != null) {
                                try {
                                    DropDownModel dropDownModel = (DropDownModel) spinner
                                            .getSelectedItem();
                                    singleSelectedItemId = dropDownModel.getId();
                                } catch (Exception e) {
                                    singleSelectedItemId = "";
                                }
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), singleSelectedItemId);
                            }
                        } else if (editOppInformationList.get(k).getFieldType().equals("textWithReadOnly")) {
                            // Read-only fields follow name-specific rules: product interested,
                            // account, Campaign Name and Assigned To1, with plain text for the
                            // rest.
                            TextView editTextInputEditTextView = (TextView) view;
                            List<String> listProductInterestedValues = new ArrayList<>();
                            JSONArray jsonArrayProductInterested = new JSONArray();
                            Map map = new HashMap<>();
                            // Only views tagged exactly Product Interested are collected, and the
                            // field id is sent the number of them. Their texts go under
                            // productName, keyed "1", "2" and so on.
                            if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("product interested")) {
                                for (View v : allViewInstance) {
                                    if (v.getTag() != null) {
                                        if (v.getTag().equals("Product Interested")) {
                                            TextView productInterestedTextView = (TextView) v;
                                            String productInterestedTextViewString = productInterestedTextView.getText().toString();
                                            listProductInterestedValues.add(editTextInputEditTextView.getText().toString());

                                            jsonArrayProductInterested.put(productInterestedTextViewString);
                                            map.put(String.valueOf(listProductInterestedValues.size()), productInterestedTextViewString);
                                        }
                                    }
                                }

                                // Turns lookUpIdsList into an object keyed from "1": ids [a, b]
                                // give {"1":a,"2":b}.
                                int a2 = 1;
                                Map map1 = new HashMap<>();

                                for (int k2 = 0; k2 < lookUpIdsList.size(); k2++) {
                                    String num = String.valueOf(a2);

                                    map1.put(num, lookUpIdsList.get(k2));
                                    a2++;
                                }

                                int count = listProductInterestedValues.size();
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), count);
                                sendJsonData.put("productName", new JSONObject(map));
                                if (lookUpIdsList.size() > 0) {
                                    sendJsonData.put("productDetId", new JSONObject(map1));
                                } else if (editOpportunityDataModel != null) {
                                    sendJsonData.put("productDetId", new JSONObject(editOpportunityDataModel.getMap()));
                                }
                            } else if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("account")) {

                                // The account id from a lookup is sent when one was picked; the
                                // fixed keys after the loop then overwrite accountId with oppId.
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), editTextInputEditTextView.getText().toString());
                                if (!accountId.isEmpty()) {
                                    sendJsonData.put("accountId", Integer.valueOf(accountId));
                                } else {
                                    sendJsonData.put("accountId", editOpportunityDataModel.getAccountId());
                                }
                            } else if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("Campaign Name")) {

                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), editTextInputEditTextView.getText().toString());
                                if (!campaignId.isEmpty()) {
                                    sendJsonData.put("campaignId", Integer.valueOf(campaignId));
                                } else if (editOpportunityDataModel != null) {
                                    sendJsonData.put("campaignId", editOpportunityDataModel.getCampaignId());
                                }
                            } else if (editOppInformationList.get(k).getFieldName().equalsIgnoreCase("Assigned To1")) {

                                // A field named Assigned To1 sends the picked assignId, or else
                                // assignedEmployeeId. The employeeId rule after the loop
                                // overwrites this key.
                                sendJsonData.put(editOppInformationList.get(k).getFieldId(), editTextInputEditTextView.getText().toString());
                                if (!assignId.isEmpty()) {
                                    sendJsonData.put("employeeId", Integer.valueOf(assignId));
                                } else {
                                    sendJsonData.put("employeeId", assignedEmployeeId);
                                }
                            } else {
                                if (editTextInputEditTextView != null) {
                                    sendJsonData.put(editOppInformationList.get(k).getFieldId(), editTextInputEditTextView.getText().toString());
                                }
                            }
                        } else if (editOppInformationList.get(k).getFieldType().equals("textarea")) {
                            EditText editText = (EditText) view;
                            editText.getText().toString();
                            sendJsonData.put(editOppInformationList.get(k).getFieldId(), editText.getText().toString());
                        }
                    }
                    // Moves viewCount past this section's views for the next non-address section.
                    viewCount = viewCount + jsonArray.length();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Fixed keys added on every save. accountId is set to the edited account's id here,
        // replacing any value written while the fields were read.
        try {
            sendJsonData.put("cust Radio Field2", "");
            sendJsonData.put("account member", "" + "");
            sendJsonData.put("account Holder", "" + "");
            sendJsonData.put("account ship", "" + "");
            sendJsonData.put("accountId", oppId);

            // 0 means no owner was picked in this session, so the record's current employee id is
            // kept.
            if (assignedEmployeeId == 0) {
                sendJsonData.put("employeeId", editAccountDataModel.getEmployeeId());
            } else {
                sendJsonData.put("employeeId", assignedEmployeeId);
            }

            sendJsonData.put("username", CRMSharedPreferences.getUserName(getActivity()));
            // With the same-address box ticked, the five billing values replace the shipping ones.
            // getString throws if a billing key is not present; the exception is printed and the
            // remaining copies are skipped.
            if (sameAddrCBChecked) {
                String billingStreet = (String) sendJsonData.getString("billing_street");
                String billCity = (String) sendJsonData.getString("billing_city");
                String billState = (String) sendJsonData.getString("billing_state");
                String billCode = (String) sendJsonData.getString("billing_zipcode");
                String billCountry = (String) sendJsonData.getString("billing_country");

                sendJsonData.put("shipping_street", billingStreet);
                sendJsonData.put("shipping_city", billCity);
                sendJsonData.put("shipping_state", billState);
                sendJsonData.put("shipping_zipcode", billCode);
                sendJsonData.put("shipping_country", billCountry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty account_name, or an assigned_to that still reads Owner, stops the save with a
        // toast. If either key is not present, get throws, the exception is printed and nothing is
        // sent.
        try {
            if (sendJsonData.get("account_name").toString().isEmpty()) {
                Toast.makeText(getActivity(), "please enter name", Toast.LENGTH_SHORT).show();
            } else if (sendJsonData.get("assigned_to").toString().equalsIgnoreCase("Owner")) {
                Toast.makeText(getActivity(), "please select owner", Toast.LENGTH_SHORT).show();
            } else {
                // The first attempt does not accept duplicates. A duplicate warning from the
                // server leads to showdeDuplicateAlert, which resends with "true".
                checkedDuplicate = "false";
                new SaveDataTask().execute();
                System.out.println("jsonobject: " + sendJsonData.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Taps on registered fields land here. Only a text view whose tag equals Owner, ignoring case,
     * opens a lookup; that view is kept in dynamicTextView so the chosen name can be written back
     * into it.
     */
    @Override
    public void onClick(View v) {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        // Image views such as the plus icon fail this test and are ignored while online.
        boolean isTextView = v instanceof TextView;
        if (isInternetPresent) {
            if (isTextView) {
                dynamicTextView = (TextView) v;
                String textViewTag = (String) dynamicTextView.getTag();
                dynamicTextView.getText().toString();

                if (textViewTag.equalsIgnoreCase("Owner")) {
                    lookUpText = "Owner";
                    new GetOppCreateLookUpTask().execute();
                }

            }
        } else {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Please check your internet connection");
            alertDialog.setPositiveButton("ok", null);
            alertDialog.show();
        }
    }

    /**
     * Runs after GetOppCreateLookUpTask succeeds. For Owner it shows the employee list with
     * search, paging and an email switch, and a confirmed row reassigns the record through
     * ShiftEmpTask.
     */
    private void createLookUpDialog(){
        // custom dialog
        final Dialog lookUpDialog = new Dialog(getActivity());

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



          // setContentView replaces the layout set above, so the views used below are looked up
          // again from the new content.
          if (lookUpText.equalsIgnoreCase("Owner")) {
            lookUpDialog.setContentView(R.layout.update_lookup);
            lookUpDialog.setCancelable(false);

            emailRL = (RelativeLayout) lookUpDialog.findViewById(R.id.emailRL);

            // email toggle switch
            //email toggle operations
            Switch simpleSwitch = (Switch) lookUpDialog.findViewById(R.id.simpleSwitch);


            // close the Dialog and reset the paging state
            ImageView closeDialogIVIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
            // Closing resets paging, so the next lookup starts from the first page.
            closeDialogIVIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lookUpDialog.dismiss();
                    lookupOffset = "0";
                    lookUpSize = "0";
                }
            });

            // The switch state is copied into isEmailToggleOn, which ShiftEmpTask later sends with
            // the reassignment.
            simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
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
                // More is offered only while the server reported rows and the offset is below the
                // total. A total of 120 with offset 50 shows it; offset 120 hides it.
                if (Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                    moreBtn.setVisibility(View.VISIBLE);
                } else {
                    moreBtn.setVisibility(View.GONE);
                }
            }
            if (!isInternetPresent) {
                moreBtn.setVisibility(View.GONE);
            }


            // To load more lookup values
            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeats the check at tap time and starts GetOppCreateLookUpScrollTask, which
                    // appends the next page to assignedToList.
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

            // Copies names into a local array. assignId ends holding the id of the last employee
            // in the list.
            for (int lookupIndex = 0; lookupIndex < employeeList.size(); lookupIndex++) {
                finalString1[lookupIndex] = employeeList.get(lookupIndex).getCampaignName();
                assignId = employeeList.get(lookupIndex).getCampaignId();
            }

            // Offline, the list comes from the all-lookups data cached in shared preferences;
            // online, it comes from the model parsed by the lookup request.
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


            // Each change filters the current adapter by employee name.
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    assignedListAdapter.getFilter().filter(editable);
                }
            });

        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

                // Any row tap resets paging to the first page.
                lookupOffset = "0";lookupOffset = "0";

                if(lookUpText.equalsIgnoreCase("Owner")) {

                    // Displaying Dialog box for Confirmation of shifting the owner to the selected employee
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    // The name is read from the row's own text view, since the adapter's getItem
                    // returns null.
                    TextView assignedToTV = (TextView) view.findViewById(R.id.empNameValue);
                    final String assignValue = assignedToTV.getText().toString();
                    alertDialogBuilder.setMessage("Do you want to shift to " + assignValue);
                    alertDialogBuilder.setPositiveButton("Shift", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int k) {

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
                            // The id is found by matching the displayed name, ignoring case. With
                            // duplicate names the last match wins; with no match,
                            // assignedEmployeeId keeps its value.
                            for(AssignedToModel assignedToModel:assignedToList){

                                if(assignedToModel.getEmpName().equalsIgnoreCase(assignValue)){
                                    assignedEmployeeId =Integer.valueOf(assignedToModel.getEmpId());
                                }
                            }
                            dynamicTextView.setText(assignValue);

                            dynamicTextView.setText(assignValue);
                            lookUpIdsList.add(lookUpId[i]);
                            // Body for ShiftEmpTask: the email switch state, a fixed module id,
                            // the user name, the chosen employee id and the account id.
                            shiftEmpJsonObj = new JSONObject();
                            try {
                                shiftEmpJsonObj.put("isAssignmentEmailRequired",isEmailToggleOn);
                                shiftEmpJsonObj.put("masterCustomizeModuleId",5);
                                shiftEmpJsonObj.put("username",CRMSharedPreferences.getUserName(getActivity()));
                                shiftEmpJsonObj.put("shiftingToEmployee",assignedEmployeeId);
                                shiftEmpJsonObj.put("recordId",oppId);
                                // The request starts and the lookup dialog closes at once;
                                // ShiftEmpTask's own dialog reports the outcome.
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
                            lookUpDialog.dismiss();
                        }
                    });
                    alertDialogBuilder.show();
                }

            }
        });
    }

    /**
     * Precondition: editAccountDataModel, mainLayout, updateBtnLL, deleteBtnLL and
     * collapseExpandImage must be set before this runs. Without editOpportunityDataModel, a
     * "product interested" or "deal size" field starts empty. Every call appends to
     * mainLayout, so a second call adds a second copy of the form.
     */
    public void setOppDataToUI() {
        // Both rows show with write and delete access. With only one of them, that row shows alone
        // with weight 2. With neither, the visibility from the layout is left as it is.
        if(readAndWrite && showDelteButton ) {
            updateBtnLL.setVisibility(View.VISIBLE);
            deleteBtnLL.setVisibility(View.VISIBLE);
        }
        else if(readAndWrite)
        {
            updateBtnLL.setVisibility(View.VISIBLE);
            deleteBtnLL.setVisibility(View.GONE);
            LinearLayout.LayoutParams buttonLL=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            buttonLL.weight=2;
            updateBtnLL.setLayoutParams(buttonLL);

        }
        else if(showDelteButton)
        {
            deleteBtnLL.setVisibility(View.VISIBLE);
            updateBtnLL.setVisibility(View.GONE);
            LinearLayout.LayoutParams buttonLL=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            buttonLL.weight=2;
            deleteBtnLL.setLayoutParams(buttonLL);
        }

        // From here the build follows setOfflineDataToUI, but with mandatory markers on more field
        // types and a different order of type tests for non-address fields.
        jsonObjectTotalOppDetails = editAccountDataModel.getAccountDetObj();
        allViewInstance = new ArrayList<>();
        newlyAddedDropdownMap=editAccountDataModel.getNewelyAddededropDownMap();
        try {
            titlesJsonObject = jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        /**building one section per entry, the last entry holds the section titles*/
        for (int j = 1; j < jsonObjectTotalOppDetails.length(); j++) {

            editOppInformationList = new ArrayList<>();
            try {
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(j));
                title = titleArray.getString(1);

                // Type code "4" marks the address section, as in the offline builder.
                if(titleArray.getString(0).equalsIgnoreCase("4"))
                {
                    addressPos=j;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(j));

                if(j==addressPos) {
                    /**Show Address Information toggle*/
                    RelativeLayout.LayoutParams showRLParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    showRLParams.setMargins(0, 20, 0, 20);
                    final TextView showHideTV = new TextView(getActivity());
                    showHideTV.setLayoutParams(showRLParams);
                    showHideTV.setText("Show Address Information");
                    showHideTV.setTextSize(18);
                    showHideTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluebarcolor));
                    mainLayout.addView(showHideTV);
                    // Same show/hide toggle as the offline builder; its text is its state.
                    showHideTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (showHideTV.getText().toString().equalsIgnoreCase("Show Address Information")) {
                                showHideTV.setText("Hide Address Information");
                                primaryLinearLayout.setVisibility(View.VISIBLE);

                                if (sameAddressCB.isChecked()) {
                                    shippingLinearLayout.setVisibility(View.GONE);
                                } else {
                                    shippingLinearLayout.setVisibility(View.VISIBLE);

                                }
                               sameAddressCB.setVisibility(View.VISIBLE);

                            } else if (showHideTV.getText().toString().equalsIgnoreCase("Hide Address Information")) {
                                showHideTV.setText("Show Address Information");
                                primaryLinearLayout.setVisibility(View.GONE);
                                shippingLinearLayout.setVisibility(View.GONE);
                                sameAddressCB.setVisibility(View.GONE);
                            }
                        }
                    });

                    ArrayList<View> views=new ArrayList<>();
                    // Every address field is parsed before either pass, so both passes can index
                    // by i.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(i).toString()));
                    }
                    LinearLayout.LayoutParams primarylayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    primaryLinearLayout = new LinearLayout(getActivity());
                    primaryLinearLayout.setLayoutParams(primarylayoutParams);
                    primaryLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    // even-indexed address fields belong to the billing address
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Even indices form the billing pane; only text and singleSelect fields
                        // get views.
                        if (i % 2 == 0) {
                            if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("text")) {

                                LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                TextInputLayout inputLayout = new TextInputLayout(getActivity());
                                inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                TextInputEditText editText = new TextInputEditText(getActivity());
                                if (!editOppInformationList.get(i).getFieldValue().isEmpty()) {
                                    editText.setText(editOppInformationList.get(i).getFieldValue());
                                }
                                inputLayout.addView(editText);
                                editText.setMaxLines(1);
                                views.add(editText);
                                allViewInstance.add(editText);
                                primaryLinearLayout.addView(inputLayout);

                            }
                            else if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("singleSelect")) {

                                if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("billing_country")) {

                                    countryViews=new ArrayList<>();
                                     final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                                     countryEditText = new TextInputEditText(getActivity());
                                    countryEditText.setFocusable(false);
                                    inputLayout.addView(countryEditText);
                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");


                                    } else {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName());

                                    }
                                    allViewInstance.add(countryEditText);
                                    primaryLinearLayout.addView(inputLayout);
                                    // fieldId must be billing_country before the call so the
                                    // matching branch writes the stored country's name into
                                    // countryEditText.
                                    fieldId = "billing_country";
                                    String strCountry = editOppInformationList.get(i).getFieldValue();
                                    assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());

                                    countryViews.add(inputLayout);
                                    countryEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            fieldId = "billing_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });

                                } else {
                                    // Non-country address dropdowns become spinners, filled
                                    // through materialSpinner by the call below.
                                    materialSpinner = new MaterialSpinner(getActivity());
                                    materialSpinner.setHint(editOppInformationList.get(i).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(i).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));

                                    fieldId = editOppInformationList.get(i).getFieldId();
                                    assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());

                                    views.add(emailEditText);
                                    allViewInstance.add(materialSpinner);
                                    primaryLinearLayout.addView(materialSpinner);
                                }

                            }
                    }}
                    // The billing pane starts hidden until the toggle shows it.
                    primaryLinearLayout.setVisibility(View.GONE);
                    mainLayout.addView(primaryLinearLayout);

                    // The shipping pane is created before the checkbox, so the preset below, which
                    // fires the listener, can hide it.
                    shippingLinearLayout = new LinearLayout(getActivity());
                    sameAddressCB =new CheckBox(getActivity());
                    sameAddressCB.setText("Alternate Address is same as the Billing adress");
                    sameAddressCB.setTextColor(getResources().getColor(R.color.black));
                    // Same listener as the offline builder: it records sameAsBillingAddress and
                    // the flag that updateFunctionality uses to copy billing values.
                    sameAddressCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                try {
                                    sendJsonData.put("sameAsBillingAddress","true");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                sameAddrCBChecked=true;
                                shippingLinearLayout.setVisibility(View.GONE);
                            } else {
                                try {
                                    sendJsonData.put("sameAsBillingAddress","false");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                shippingLinearLayout.setVisibility(View.VISIBLE);
                                sameAddrCBChecked=false;
                            }
                        }
                    });
                    // A stored "true" ticks the box; the listener fires and records
                    // sameAsBillingAddress.
                    if (editAccountDataModel.getSameAsBillingAddress().equalsIgnoreCase("true")) {
                        sameAddressCB.setChecked(true);
                        shippingLinearLayout.setVisibility(View.GONE);
                    }

                    LinearLayout.LayoutParams shippinglayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    shippingLinearLayout.setLayoutParams(shippinglayoutParams);
                    shippingLinearLayout.setOrientation(LinearLayout.VERTICAL);
                    // odd-indexed address fields belong to the shipping address
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (i % 2 != 0) {
                            if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("text")) {
                                // The appended model lands at the end of the list and is not read
                                // back, since lookups use the index i.
                                editOppInformationList.add(new OppInformationModel(jsonArray.get(i).toString()));

                                LayoutInflater rightLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                TextInputLayout rightInputLayout = new TextInputLayout(getActivity());
                                rightInputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                TextInputEditText editText = new TextInputEditText(getActivity());
                                rightInputLayout.addView(editText);
                                editText.setMaxLines(1);
                                if (!editOppInformationList.get(i).getFieldValue().isEmpty()) {
                                    editText.setText(editOppInformationList.get(i).getFieldValue());
                                }
                                views.add(editText);
                                allViewInstance.add(editText);
                                shippingLinearLayout.addView(rightInputLayout);

                            }  else if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("singleSelect")) {
                                // The shipping country adds to countryViews, which the billing
                                // country field created earlier.
                                if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("shipping_country")) {
                                    final TextInputLayout rightInputLayout = new TextInputLayout(getActivity());
                                    alternateCountryET = new TextInputEditText(getActivity());
                                    alternateCountryET.setFocusable(false);
                                    rightInputLayout.addView(alternateCountryET);
                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {

                                        rightInputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");


                                    } else {
                                        rightInputLayout.setHint(editOppInformationList.get(i).getFieldName());

                                    }
                                    allViewInstance.add(alternateCountryET);
                                    shippingLinearLayout.addView(rightInputLayout);
                                    fieldId = "shipping_country";
                                    assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());

                                    countryViews.add(rightInputLayout);
                                    alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {

                                            fieldId = "shipping_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");
                                        }
                                    });

                                } else {
                                    materialSpinner = new MaterialSpinner(getActivity());
                                    materialSpinner.setHint(editOppInformationList.get(i).getFieldName());
                                    materialSpinner.setFloatingLabelText(editOppInformationList.get(i).getFieldName());
                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));

                                    fieldId = editOppInformationList.get(i).getFieldId();
                                    assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());

                                    views.add(emailEditText);

                                    allViewInstance.add(materialSpinner);
                                    shippingLinearLayout.addView(materialSpinner);
                                }


                        }
                    }}
                    // The checkbox is placed after the billing pane and before the shipping pane,
                    // matching the offline display order.
                    mainLayout.addView(sameAddressCB);

                    shippingLinearLayout.setVisibility(View.GONE);
                    sameAddressCB.setVisibility(View.GONE);
                    mainLayout.addView(shippingLinearLayout);

                }

                // Non-address sections. Every field of the address section is skipped by the check
                // inside the loop.
                for (int i = 0; i < jsonArray.length(); i++) {
                    if(j!=addressPos) {
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(i).toString()));
                        // The first field of a section also adds the header row with its title and
                        // collapse arrow.
                        if (i == 0) {
                            View viewHorizontalBar = new View(getActivity());
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                            viewHorizontalBar.setLayoutParams(params);
                            viewHorizontalBar.setBackgroundColor(getResources().getColor(R.color.white));

                            RelativeLayout layout = new RelativeLayout(getActivity());
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ImageView imageView = new ImageView(getActivity());
                            imageView.setLayoutParams(layoutParams);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            layout.setBackgroundColor(getResources().getColor(R.color.lightHash));

                            // Arrows are appended in section order, and their index later selects
                            // the matching entry of sectionViewsList.
                            collapseExpandImage.add(imageView);
                            imageView.setPadding(0, 0, 20, 0);
                            imageView.setImageResource(R.drawable.down_arrow);
                            TextView tvMainRl = new TextView(getActivity());
                            tvMainRl.setPadding(10, 10, 0, 10);
                            tvMainRl.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            tvMainRl.setTextSize(16);
                            tvMainRl.setText(title);
                            tvMainRl.setTextColor(getResources().getColor(R.color.black));


                            layout.addView(tvMainRl);
                            layout.addView(imageView);

                            mainLayout.addView(layout);
                            mainLayout.addView(viewHorizontalBar);

                        }

                        // Types other than text and textarea are tested first. Text and textarea
                        // fields go to the email, date, textarea, deal size and default cases
                        // further down.
                        if (!editOppInformationList.get(i).getFieldType().equals("text") && !editOppInformationList.get(i).getFieldType().equalsIgnoreCase("textarea")) {
                            // A non-text field with an empty validation type gets a hidden view
                            // that only keeps its slot in allViewInstance.
                            if (editOppInformationList.get(i).getValidationType().equals(""))
                            {
                                final TextInputEditText txtAddressEditText = new TextInputEditText(getActivity());
                                allViewInstance.add(txtAddressEditText);
                                sectionViews.add(txtAddressEditText);

                            }
                            /**checkbox*/
                            else if (editOppInformationList.get(i).getFieldType().equals("checkbox")) {
                                // Any non-empty stored value ticks the box.
                                CheckBox checkBox = new CheckBox(getActivity());
                                checkBox.setText(editOppInformationList.get(i).getFieldName());
                                checkBox.setTextColor(getResources().getColor(R.color.black));
                                if (!editOppInformationList.get(i).getFieldValue().isEmpty()) {
                                    checkBox.setChecked(true);
                                }
                                allViewInstance.add(checkBox);
                                mainLayout.addView(checkBox);
                                sectionViews.add(checkBox);
                            } else if (editOppInformationList.get(i).getFieldType().equals("radio")) {
                                LinearLayout outerLayout = new LinearLayout(getActivity());
                                outerLayout.setOrientation(LinearLayout.HORIZONTAL);
                                TextView textView = new TextView(getActivity());
                                textView.setText(editOppInformationList.get(i).getFieldName());
                                RadioGroup rg = new RadioGroup(getActivity());
                                rg.setOrientation(RadioGroup.HORIZONTAL);
                                RadioButton noRB = new RadioButton(getActivity());
                                RadioButton yesRB = new RadioButton(getActivity());
                                yesRB.setText("Y");
                                noRB.setText("N");
                                yesRB.setId(0);
                                noRB.setId(1);
                                yesRB.setTextColor(getResources().getColor(R.color.black));
                                noRB.setTextColor(getResources().getColor(R.color.black));
                                if (editOppInformationList.get(i).getFieldValue().equalsIgnoreCase("n")) {
                                    noRB.setChecked(true);
                                } else if (editOppInformationList.get(i).getFieldValue().equalsIgnoreCase("y")) {
                                    yesRB.setChecked(true);
                                } else {
                                    rg.clearCheck();
                                }
                                rg.addView(noRB);
                                rg.addView(yesRB);
                                outerLayout.addView(textView);
                                outerLayout.addView(rg);
                                mainLayout.addView(outerLayout);
                                allViewInstance.add(rg);
                                sectionViews.add(rg);
                            } else if (editOppInformationList.get(i).getFieldType().equals("singleSelect")) {
                                if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("billing_country")) {
                                     countryViews=new ArrayList<>();
                                    final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                                     countryEditText = new TextInputEditText(getActivity());
                                    countryEditText.setFocusable(false);
                                    inputLayout.addView(countryEditText);
                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {

                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");


                                    } else {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName());

                                    }
                                    allViewInstance.add(countryEditText);
                                    sectionViews.add(inputLayout);
                                    mainLayout.addView(inputLayout);
                                    fieldId = "billing_country";
                                    String strCountry = editOppInformationList.get(i).getFieldValue();
                                    assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());
                                    countryViews.add(inputLayout);
                                    countryEditText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "billing_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");

                                        }
                                    });

                                } else  if (editOppInformationList.get(i).getFieldId().equalsIgnoreCase("shipping_country")) {

                                    final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                                     alternateCountryET = new TextInputEditText(getActivity());
                                    alternateCountryET.setFocusable(false);
                                    inputLayout.addView(alternateCountryET);
                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                    } else {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                    }
                                    allViewInstance.add(alternateCountryET);
                                    sectionViews.add(inputLayout);
                                    mainLayout.addView(inputLayout);
                                    fieldId = "shipping_country";
                                    assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());
                                    countryViews.add(inputLayout);
                                    alternateCountryET.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            fieldId = "shipping_country";
                                            System.out.println("clicked inputlayout");
                                            isComingFromOnClick = true;
                                            assignValuesToDropDown("");

                                        }
                                    });
                                }

                                else {
                                    // The first hint is replaced right below by the
                                    // mandatory-aware hint and floating label.
                                    materialSpinner = new MaterialSpinner(getActivity());
                                    materialSpinner.setHint(editOppInformationList.get(i).getFieldName());
                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        materialSpinner.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                        materialSpinner.setFloatingLabelText(editOppInformationList.get(i).getFieldName() + "*");
                                    } else {
                                        materialSpinner.setHint(editOppInformationList.get(i).getFieldName());
                                        materialSpinner.setFloatingLabelText(editOppInformationList.get(i).getFieldName());
                                    }


                                    materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));

                                    fieldId = editOppInformationList.get(i).getFieldId();
                                    allViewInstance.add(materialSpinner);
                                    sectionViews.add(materialSpinner);
                                    mainLayout.addView(materialSpinner);
                                }
                                // Fills the spinner for non-country fields and repeats the
                                // stored-id lookup for country fields.
                                assignValuesToDropDown(editOppInformationList.get(i).getFieldValue());


                            } else if (editOppInformationList.get(i).getFieldType().equals("test")) {
                                // A "test" field gets a hidden view that keeps its slot in
                                // allViewInstance.
                                final TextView txtAddressEditText = new TextView(getActivity());

                                allViewInstance.add(txtAddressEditText);
                                sectionViews.add(txtAddressEditText);
                            } else if (editOppInformationList.get(i).getFieldType().equals("textWithReadOnly")) {

                                // Read-only date text with a picker; the hint ends as the field
                                // name, with an asterisk when mandatory.
                                if (editOppInformationList.get(i).getValidationType().equalsIgnoreCase("Date")) {
                                    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lparams.setMargins(0, 10, 0, 0);

                                    TextView txtReadonlyDate = new TextView(getActivity());
                                    txtReadonlyDate.setPadding(10, 10, 10, 10);
                                    txtReadonlyDate.setLayoutParams(lparams);
                                    txtReadonlyDate.setTextSize(16);
                                    txtReadonlyDate.setTag(editOppInformationList.get(i).getFieldName());

                                    txtReadonlyDate.setText(editOppInformationList.get(i).getFieldValue());
                                    // The field id hint is replaced right below by the field name.
                                    txtReadonlyDate.setHint((editOppInformationList.get(i).getFieldId()));
                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        txtReadonlyDate.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                    } else {
                                        txtReadonlyDate.setHint(editOppInformationList.get(i).getFieldName());
                                    }
                                    LinearLayout.LayoutParams viewlparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                    viewlparams.setMargins(0, 2, 0, 0);
                                    final View view = new View(getActivity());
                                    view.setLayoutParams(viewlparams);
                                    view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                                    txtReadonlyDate.setTag(editOppInformationList.get(i).getFieldName());
                                    if (editOppInformationList.get(i).getFieldValue().isEmpty()) {

                                        txtReadonlyDate.setText("");
                                    }else{
                                        txtReadonlyDate.setText(editOppInformationList.get(i).getFieldValue());
                                    }
                                    showDatePicker(txtReadonlyDate);

                                    mainLayout.addView(txtReadonlyDate);
                                    allViewInstance.add(txtReadonlyDate);
                                    sectionViews.add(txtReadonlyDate);
                                    mainLayout.addView(view);

                                } else if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("product interested")) {
                                    // Product interested: text plus icon, both routed to onClick,
                                    // which acts only on text views tagged Owner.
                                    fieldName=editOppInformationList.get(i).getFieldName();
                                    productLayout = new RelativeLayout(getActivity());

                                    RelativeLayout.LayoutParams _layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    _layoutParams.setMargins(0, 10, 0, 0);
                                    TextView txtReadonlyDate = new TextView(getActivity());
                                    // An explicit id lets the underline be placed below this text.
                                    txtReadonlyDate.setId(2);
                                    txtReadonlyDate.setPadding(10, 10, 10, 10);
                                    txtReadonlyDate.setLayoutParams(_layoutParams);
                                    txtReadonlyDate.setTextSize(16);
                                    // The text comes from editOpportunityDataModel, not from the
                                    // field value, and stays empty when that model is not set.
                                    if (editOpportunityDataModel != null) {
                                        txtReadonlyDate.setText(editOpportunityDataModel.getProductName());
                                    }
                                    txtReadonlyDate.setTag(editOppInformationList.get(i).getFieldName());
                                    RelativeLayout.LayoutParams plusParams;
                                    plusParams = new RelativeLayout.LayoutParams(60, 60);
                                    plusParams.setMargins(0, 0, 10, 0);
                                    plusIcon = new ImageView(getActivity());
                                    plusIcon.setLayoutParams(plusParams);
                                    // -1 is the value of RelativeLayout.TRUE, so the icon aligns
                                    // to the right edge.
                                    plusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                    plusIcon.setBackgroundResource(R.drawable.plusicon);
                                    plusIcon.setLayoutParams(plusParams);
                                    plusIcon.setTag("plus icon");


                                    RelativeLayout.LayoutParams viewlparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                    viewlparams.setMargins(0, 2, 0, 0);
                                    View view = new View(getActivity());
                                    viewlparams.addRule(RelativeLayout.BELOW, (int) txtReadonlyDate.getId());
                                    view.setLayoutParams(viewlparams);
                                    view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));


                                    productLayout.addView(txtReadonlyDate);
                                    productLayout.addView(plusIcon);
                                    productLayout.addView(view);




                                    allViewInstance.add(txtReadonlyDate);
                                    sectionViews.add(productLayout);
                                    mainLayout.addView(productLayout);
                                    txtReadonlyDate.setOnClickListener(this);
                                    plusIcon.setOnClickListener(this);




                                } else if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("account")) {
                                    // Account field: its text view is registered in
                                    // allViewInstance and tagged with the field name.
                                    String accountStr = editOppInformationList.get(i).getFieldName();
                                    productLayout = new RelativeLayout(getActivity());
                                    final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                                    TextInputEditText accountEditText = new TextInputEditText(getActivity());
                                    inputLayout.addView(accountEditText);

                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                                    } else {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                                    }
                                    FrameLayout.LayoutParams _layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    _layoutParams.setMargins(0, 10, 0, 0);
                                    // An explicit id lets the underline be placed below this text.
                                    accountEditText.setId(2);
                                    accountEditText.setPadding(10, 10, 10, 10);
                                    accountEditText.setLayoutParams(_layoutParams);
                                    accountEditText.setTextSize(16);
                                    accountEditText.setText(editOppInformationList.get(i).getFieldValue());
                                    accountEditText.setTag(editOppInformationList.get(i).getFieldName());

                                    RelativeLayout.LayoutParams plusParams;
                                    plusParams = new RelativeLayout.LayoutParams(60, 60);
                                    plusParams.setMargins(0, 0, 10, 0);
                                    ImageView plusIcon = new ImageView(getActivity());
                                    plusIcon.setLayoutParams(plusParams);
                                    plusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                    plusIcon.setBackgroundResource(R.drawable.plusicon);
                                    plusIcon.setLayoutParams(plusParams);


                                    RelativeLayout.LayoutParams viewlparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                    viewlparams.setMargins(0, 2, 0, 0);
                                    View view = new View(getActivity());
                                    viewlparams.addRule(RelativeLayout.BELOW, (int) accountEditText.getId());
                                    view.setLayoutParams(viewlparams);
                                    view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));


                                    productLayout.addView(accountEditText);
                                    productLayout.addView(plusIcon);
                                    productLayout.addView(view);
                                    allViewInstance.add(accountEditText);
                                    mainLayout.addView(productLayout);
                                    accountEditText.setOnClickListener(this);
                                    sectionViews.add(productLayout);

                                } else {
                                    // Generic read-only field. Taps go to onClick, so a field
                                    // named Owner opens the owner lookup.
                                    final TextInputLayout inputLayout = new TextInputLayout(getActivity());

                                    final TextInputEditText textWithReadOnly = new TextInputEditText(getActivity());
                                    textWithReadOnly.setBackground(null);
                                    inputLayout.addView(textWithReadOnly);
                                    FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lparams.setMargins(0, 10, 0, 0);

                                    textWithReadOnly.setPadding(10, 10, 10, 10);
                                    textWithReadOnly.setLayoutParams(lparams);
                                    textWithReadOnly.setTextSize(16);
                                    textWithReadOnly.setFocusable(false);
                                    textWithReadOnly.setText(editOppInformationList.get(i).getFieldValue());

                                    FrameLayout.LayoutParams viewlparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                    viewlparams.setMargins(0, 2, 0, 0);
                                    final View view = new View(getActivity());
                                    view.setLayoutParams(viewlparams);
                                    view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));

                                    textWithReadOnly.setTag(editOppInformationList.get(i).getFieldName());
                                    // An empty value shows the field name as the text, so an empty
                                    // owner field reads Owner, which the save check rejects when
                                    // its id is assigned_to.
                                    if (editOppInformationList.get(i).getFieldValue().isEmpty()) {

                                        textWithReadOnly.setText(editOppInformationList.get(i).getFieldName());
                                    }else {
                                        textWithReadOnly.setText(editOppInformationList.get(i).getFieldValue());
                                    }
                                    if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");

                                    }else{
                                        inputLayout.setHint(editOppInformationList.get(i).getFieldName());

                                    }
                                    // only the listed users of a known server may change the assignee
                                    if(editOppInformationList.get(i).getFieldId().equalsIgnoreCase("assigned_to")) {
                                        // A local list that hides the field of the same name. It
                                        // holds the user names allowed to change the assignee on
                                        // the matched server.
                                        ArrayList<String> assignedToList =new ArrayList<>();
                                        String baseUrl=CRMSharedPreferences.getUserUrl(getActivity());
                                        String usrName=CRMSharedPreferences.getLoggedInUserName(getActivity());
                                        // When the stored base URL contains the first fixed server
                                        // path, the assignee field stays enabled only for the
                                        // logged-in users in this list. For anyone else it is
                                        // disabled and its text forced to black. URLs matching
                                        // neither fixed path leave the field enabled.
                                        if(!baseUrl.isEmpty()&&baseUrl.contains("https://crm.example/api/v1.0/")) {
                                            assignedToList.add("testuser@crm.example");
                                            assignedToList.add("admin@customer-one.example");
                                            assignedToList.add("user1@customer-one.example");
                                            assignedToList.add("user@customer-two.example");
                                            if(assignedToList.contains(CRMSharedPreferences.getLoggedInUserName(getActivity()))) {

                                                textWithReadOnly.setEnabled(true);
                                            }
                                            else{
                                                textWithReadOnly.setEnabled(false);
                                                textWithReadOnly.setTextColor(getResources().getColor(R.color.black));

                                            }

                                        }

                                        else if( !baseUrl.isEmpty()&&baseUrl.contains("http://203.0.113.241/crm/api/v1.0/")){
                                            // The same rule applies to the second fixed server
                                            // path, with its own list of user names.
                                            assignedToList.add("dev1@vendor.example");
                                            assignedToList.add("dev2@vendor.example");
                                            assignedToList.add("dev3@vendor.example");
                                            assignedToList.add("dev4@vendor.example");
                                            if(assignedToList.contains(CRMSharedPreferences.getLoggedInUserName(getActivity()))) {

                                                textWithReadOnly.setEnabled(true);
                                            }
                                            else{
                                                textWithReadOnly.setEnabled(false);
                                                textWithReadOnly.setTextColor(getResources().getColor(R.color.black));

                                            }

                                        }
                                    }

                                    mainLayout.addView(inputLayout);
                                    // A disabled field does not deliver taps, so users outside the
                                    // list cannot open the owner lookup from it.
                                    textWithReadOnly.setOnClickListener(this);
                                    allViewInstance.add(textWithReadOnly);
                                    sectionViews.add(inputLayout);
                                    sectionViews.add(view);
                                    mainLayout.addView(view);


                                }
                            } else if (editOppInformationList.get(i).getFieldType().equals("textarea")) {
                                LinearLayout.LayoutParams _layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                _layoutParams.setMargins(0,10,0,10);
                                final EditText descriptionEditText = new EditText(getActivity());
                                descriptionEditText.setLayoutParams(_layoutParams);

                                descriptionEditText.setHeight(150);
                                descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                                descriptionEditText.setVerticalScrollBarEnabled(true);
                                if(!editOppInformationList.get(i).getFieldValue().isEmpty()){
                                    descriptionEditText.setText(editOppInformationList.get(i).getFieldValue());

                                }
                                descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));

                                descriptionEditText.setHint(editOppInformationList.get(i).getFieldName());

                                if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    descriptionEditText.setHint(editOppInformationList.get(i).getFieldName() + "*");

                                } else {
                                    descriptionEditText.setHint(editOppInformationList.get(i).getFieldName());

                                }
                                descriptionEditText.setOnTouchListener(new View.OnTouchListener()
                                {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        if(descriptionEditText.hasFocus())
                                        {
                                            v.getParent().requestDisallowInterceptTouchEvent(true);
                                            switch (event.getAction()&MotionEvent.ACTION_MASK){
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
                        } else if (editOppInformationList.get(i).getFieldId().equals("email")) {
                            // Text fields with field id email.
                            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                            inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            final TextInputEditText editText = new TextInputEditText(getActivity());
                            inputLayout.addView(editText);
                            editText.setText(editOppInformationList.get(i).getFieldValue());
                            editText.setMaxLines(1);
                            if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {

                                inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");

                            } else {
                                inputLayout.setHint(editOppInformationList.get(i).getFieldName());

                            }
                            allViewInstance.add(editText);
                            sectionViews.add(inputLayout);
                            mainLayout.addView(inputLayout);

                        } else if (editOppInformationList.get(i).getValidationType().equals("Date")) {
                            // Text fields with Date validation become read-only date fields that
                            // open the picker.
                            final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                            inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            final TextInputEditText dateEditText = new TextInputEditText(getActivity());
                            dateEditText.setFocusable(false);
                            inputLayout.addView(dateEditText);
                            if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                            } else {
                                inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            }
                            FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lparams.setMargins(0, 10, 0, 0);
                            dateEditText.setPadding(10, 10, 10, 10);
                            inputLayout.setLayoutParams(lparams);
                            dateEditText.setTextSize(16);
                            // The default underline is removed; a two-pixel black line view below
                            // takes its place and collapses with the field.
                            dateEditText.setBackground(null);
                            if (!editOppInformationList.get(i).getFieldValue().isEmpty()) {
                                dateEditText.setText(editOppInformationList.get(i).getFieldValue());
                            }
                            dateEditText.setTag(editOppInformationList.get(i).getFieldName());
                            FrameLayout.LayoutParams viewlparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                            viewlparams.setMargins(0, 2, 0, 0);
                            final View view = new View(getActivity());
                            view.setLayoutParams(viewlparams);
                            view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                            dateEditText.setTag(editOppInformationList.get(i).getFieldName());
                            showDatePicker(dateEditText);
                            mainLayout.addView(inputLayout);
                            allViewInstance.add(dateEditText);
                            sectionViews.add(inputLayout);
                            mainLayout.addView(view);
                            sectionViews.add(view);
                        } else if (editOppInformationList.get(i).getFieldType().equalsIgnoreCase("textarea")) {
                            LinearLayout.LayoutParams _layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            _layoutParams.setMargins(0,10,0,10);
                            final EditText descriptionEditText = new EditText(getActivity());
                            descriptionEditText.setLayoutParams(_layoutParams);

                            descriptionEditText.setHeight(150);
                            descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                            descriptionEditText.setVerticalScrollBarEnabled(true);
                            descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));

                            descriptionEditText.setHint(editOppInformationList.get(i).getFieldName());

                            if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                descriptionEditText.setHint(editOppInformationList.get(i).getFieldName() + "*");

                            } else {
                                descriptionEditText.setHint(editOppInformationList.get(i).getFieldName());

                            }
                            if(!editOppInformationList.get(i).getFieldValue().isEmpty()){
                                descriptionEditText.setText(editOppInformationList.get(i).getFieldValue());

                            }
                            descriptionEditText.setOnTouchListener(new View.OnTouchListener()
                            {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if(descriptionEditText.hasFocus())
                                    {
                                        v.getParent().requestDisallowInterceptTouchEvent(true);
                                        switch (event.getAction()&MotionEvent.ACTION_MASK){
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
                       else if(editOppInformationList.get(i).getFieldName().equalsIgnoreCase("deal size")){
                            // Deal size text field, filled from editOpportunityDataModel and
                            // tagged so updateFunctionality can collect it.
                            dealSizeRL=new LinearLayout(getActivity());
                            dealSizeRL.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams dealParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            dealSizeRL.setLayoutParams(dealParams);
                            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                            inputLayout.setLayoutParams(params);
                            inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            TextInputEditText dailSizeData = new TextInputEditText(getActivity());
                            inputLayout.addView(dailSizeData);

                            dailSizeData.setMaxLines(1);
                            // Each entry overwrites the text, so only the last value the map
                            // yields is shown.
                            if (editOpportunityDataModel != null) {
                                for(Object obj:editOpportunityDataModel.getDealsMap().keySet()) {
                                    dailSizeData.setText(editOpportunityDataModel.getDealsMap().get(obj).toString());
                                }
                            }
                            dailSizeData.setTag("deal size");
                            allViewInstance.add(dailSizeData);
                            sectionViews.add(dealSizeRL);
                            dealSizeRL.addView(inputLayout);
                            mainLayout.addView(dealSizeRL);
                        } else {

                            // Any other text field. The mandatory test runs after the name test,
                            // so it decides the final hint.
                            LayoutInflater vi = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            final TextInputLayout inputLayout = new TextInputLayout(getActivity());
                            TextInputEditText editText = new TextInputEditText(getActivity());
                            editText.setText(editOppInformationList.get(i).getFieldValue());
                            if (editOppInformationList.get(i).getFieldName().equalsIgnoreCase("name")) {
                                inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");
                            } else {
                                inputLayout.setHint(editOppInformationList.get(i).getFieldName());
                            }
                            if (editOppInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {

                                inputLayout.setHint(editOppInformationList.get(i).getFieldName() + "*");

                            } else {
                                inputLayout.setHint(editOppInformationList.get(i).getFieldName());

                            }
                            inputLayout.addView(editText);
                            allViewInstance.add(editText);
                            mainLayout.addView(inputLayout);
                            sectionViews.add(inputLayout);
                        }
                    }
                }
                // As in the offline builder, only non-address sections with at least one view join
                // sectionViewsList.
                if(j!=addressPos) {
                    if (sectionViews.size() > 0) {
                        sectionViewsList.add(sectionViews);
                    }
                    sectionViews=new ArrayList<>();
                }


                // The same shared list is added once per section.
                viewList.add(allViewInstance);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // the arrow's id holds the section state: 1 expanded, 0 collapsed
        for (int i = 0; i < collapseExpandImage.size(); i++) {
            final ImageView imageView1 = (ImageView) collapseExpandImage.get(i);
            imageView1.setTag(i);
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("ResourceType")
                public void onClick(View view) {
                    if (imageView1.getId() != 0) {
                        imageView1.setId(1);
                    }

                    sectionViews=sectionViewsList.get(Integer.parseInt(imageView1.getTag().toString()));
                    if (imageView1.getId() == 1) {
                        for(int j=0;j<sectionViews.size();j++)
                        {
                            View view1=(View)sectionViews.get(j);
                            view1.setVisibility(View.GONE);
                        }
                        imageView1.setId(0);
                    } else {
                        for(int j=0;j<sectionViews.size();j++)
                        {
                            View view1=(View)sectionViews.get(j);
                            view1.setVisibility(View.VISIBLE);
                        }

                        imageView1.setId(1);
                    }
                }
            });
        }

    }

    /**
     * Makes the view open a date picker on tap. The picker starts at myCalendar, which is shared,
     * so it opens on the date last chosen in any field.
     */
    public void showDatePicker(final TextView edittext) {
        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curYear = myCalendar.get(Calendar.YEAR);
                int curMonth = myCalendar.get(Calendar.MONTH);
                int curDay = myCalendar.get(Calendar.DAY_OF_MONTH);


                datePickerDialog = new DatePickerDialog(getActivity(),
                        AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {

                            @Override

                            public void onDateSet(DatePicker view, int year,

                                                  int monthOfYear, int dayOfMonth) {

                                // The chosen date is stored back into myCalendar before it is
                                // formatted.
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
                                // The text is myCalendar formatted with the record's date pattern:
                                // a pattern of dd/MM/yyyy gives a two-digit day, a two-digit month
                                // and a four-digit year.
                                myFormat = editAccountDataModel.getDateformat().toString();
                                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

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
        // Placeholder option with id "0", inserted at index 0 of the industry and employee-count
        // lists only.
        DropDownModel customeHintModel = new DropDownModel("0","Please Select");

        // The switch key is the field fieldId, not the parameter of the same name, which holds the
        // stored option id to preselect, or an empty string.
        switch (this.fieldId)
        {


            // Lead status always selects position 0 and ignores the stored value.
            case "lead_status":

                //lead status drop down
               leadStatusList=editAccountDataModel.getLeadStatusList();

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

                // Ids are compared as strings, so "10" sorts before "2".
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

            // Revenue follows the same rules as company type: sorted by id string, position 0
            // selected, stored value ignored.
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
            // Activities keep the model's order and select position 0.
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
                currenciesMapList=editAccountDataModel.getCurrenciesMapList();
                // Only this list is checked for null before use.
                if(currenciesMapList!=null && !currenciesMapList.isEmpty()) {
                    currenciesMapListAdapter = new CustomSpinnerAdapter(getActivity(), currenciesMapList);
                    materialSpinner.setAdapter(currenciesMapListAdapter);
                    materialSpinner.setSelection(0);
                    // for editing lead
                    currenciesMapListAdapter.notifyDataSetChanged();
                }

                break;




            // Primary country is a plain spinner with position 0 selected, unlike the two
            // picker-based country fields.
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

                // Industry names are sorted alphabetically, case-sensitively.
                if(industryTypeList.size()>1) {
                    Collections.sort(industryTypeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel model1, DropDownModel model2) {
                            return model1.getCategory().compareTo(model2.getCategory());
                        }
                    });
                }
                // move "other" to the end of the list
                for(int i=0; i<industryTypeList.size(); i++)
                {
                    // Trace with [A, Other, B]: Other is appended and removed from index 1, giving
                    // [A, B, Other]. At index 2 it is met again, moved to the same place, and the
                    // loop ends.
                    if(industryTypeList.get(i).getCategory().equalsIgnoreCase("other")) {

                        industryTypeList.add(industryTypeList.size(), industryTypeList.get(i));
                        industryTypeList.remove(i);

                    }
                }


                // With a stored id, the hint goes first and the matching option is searched for in
                // the list that includes the hint. With [Please Select, X, Y] and Y stored, i is 2
                // and the selection is 3.
                if(!fieldId.isEmpty())
                {
                    if(industryTypeList!=null && !industryTypeList.isEmpty()) {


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
                    // Without a stored id, the hint is still inserted and position 1 is selected.
                    if(industryTypeList!=null) {

                        industryTypeList.add(0, customeHintModel);
                        if(industryTypeList!=null && !industryTypeList.isEmpty()) {
                            industryTypeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), industryTypeList);
                            materialSpinner.setAdapter(industryTypeSpinnerAdapter);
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

                if(noOfEmployeeList.size()>1) {
                    Collections.sort(noOfEmployeeList, new Comparator<DropDownModel>() {
                        @Override
                        public int compare(DropDownModel dropDownModel1, DropDownModel dropDownModel2) {
                            return dropDownModel1.getId().compareTo(dropDownModel2.getId());
                        }
                    });
                }

                // Same stored-id handling as industry type, after the ids are sorted as strings.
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

                        // Building with a stored id only writes the matching country name into the
                        // field.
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

                    // Without a stored id, the list is sorted by name, and the picker opens only
                    // when the call came from a tap.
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

                // Billing country follows the same rules as shipping country.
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


                    // The list is sorted by name before the picker opens, so the dialog lists
                    // countries alphabetically.
                    if(billingCountryView!=null) {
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


            // Any other field id uses the options stored in newlyAddedDropdownMap under that id.
            default:
                defaultList=new ArrayList<>();

                try
                {
                    // arrayList is rebuilt only when the map has options for this field. Otherwise
                    // it keeps the options from the previous field that reached this branch.
                    if(newlyAddedDropdownMap!=null && !newlyAddedDropdownMap.isNull(this.fieldId)) {


                        arrayList=new ArrayList<>();


                        JSONObject newlyAddedSpinnerMap = newlyAddedDropdownMap.getJSONObject(this.fieldId);
                        Iterator<?> keys = newlyAddedSpinnerMap.keys();
                        while (keys.hasNext()) {
                            String keyName = (String) keys.next();
                            System.out.println("key name " + keyName);

                            if (!newlyAddedSpinnerMap.isNull(keyName)) {
                                // Option ids are the map keys and the labels are the values; null
                                // values are skipped.
                                DropDownModel dropDownModel = new DropDownModel(keyName, newlyAddedSpinnerMap.getString(keyName));
                                arrayList.add(dropDownModel);

                            }

                        }


                    }

                    // Sorted by id as strings.
                    if(arrayList!=null && arrayList.size()>0) {
                        Collections.sort(arrayList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel dropDownModel1, DropDownModel dropDownModel2) {
                                return dropDownModel1.getId().compareTo(dropDownModel2.getId());
                            }
                        });
                    }

                    // No hint is inserted in this branch; a matching option at index i selects
                    // position i+1, and with no stored id position 1 is selected.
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
                    e.printStackTrace();
                }

                break;
        }

    }

   // here we get a value of position where current selected value is present
    public int getIndexOfCountry(ArrayList<DropDownModel>countryList,String selectedCountry)
    {
        // Returns the index of the first option whose trimmed name equals selectedCountry,
        // ignoring case, or -1 when none does. With names [India, Spain ] and selection spain, the
        // result is 1.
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

    /**
     * Lists billing country names with a search box and no paging. A pick writes the name into
     * countryEditText and stores its id in selectedCountryId.
     */
    private void createDialogForCountry() {




        lookUpText = "Country";

        final Dialog lookUpDialog = new Dialog(getActivity());
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.lookup_dialog);

        // Country lists are complete, so the More button is hidden.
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
        // Stored in the adapter field, which searchTextListener filters.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, countryArray);


        lookUpListView.setAdapter(adapter);
        // Wires the search box to the adapter field just assigned; it also shows the dialog.
        searchTextListener(searchBox, lookUpDialog);

        //opening the dialog
        lookUpDialog.show();

        lookUpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                AppCompatTextView appCompatTextView = ((AppCompatTextView) view);
                String selectedText = (String) appCompatTextView.getText();

                countryEditText.setText(selectedText);

                int indexOfCountry;
                // Looking the id up by name keeps it correct after a search, when the clicked
                // position no longer matches an index of billingCountryList.
                indexOfCountry = getIndexOfCountry(billingCountryList, selectedText);

                selectedCountryId = billingCountryList.get(indexOfCountry).getId();
                //populating the value in onItemClick itself


                lookUpDialog.dismiss();

            }
        });

    }

    //this method is called to show dropdown of alternate country
    private void createDialogForAlternateCountry() {
        // Same as createDialogForCountry for the shipping list, writing alternateCountryET and
        // selectedAlternateCountryId.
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
                // The id is found by name, so it stays correct after the list was narrowed by a
                // search.
                indexOfCountry = getIndexOfCountry(shippingCountryList, selectedText);

                    selectedAlternateCountryId = shippingCountryList.get(indexOfCountry).getId();
                    //populating the value in onItemClick itself


                lookUpDialog.dismiss();

            }
        });

    }

    /**
     * Filters the adapter field by the typed text after each change, reading the field at change
     * time, then shows the dialog.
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
        lookupDialog.show();



    }

 /**
  * Fetches all lookup data and, on status 200, stores the raw response in shared preferences,
  * where the offline owner lookup reads it.
  */
 private class GetLookupDataTask extends AsyncTask<Void, Void, String> {

@Override
protected void onPreExecute() {
super.onPreExecute();

}

@Override
protected String doInBackground(Void... params) {

try {
String data = CustomHttpClient.httpGetLookUpData(ServiceUrls.Url
     + "invoices/LookUps", CRMSharedPreferences
.getAccessToken(getActivity()), CRMSharedPreferences
.getUserId(getActivity()));
JSONObject jsonObject = new JSONObject(data);
errorMessage=jsonObject.isNull("message")?"":jsonObject
.getString("message");

// The status code is compared as a string; any code other than "200" yields Unavailable with the
// server's message.
String statusCode = jsonObject.get("statuscode").toString();
if (statusCode.equalsIgnoreCase("200")) {
CRMSharedPreferences
.saveAllLookupsData(getActivity(), data);
alertMessage=jsonObject.isNull("message")?"":jsonObject.get("message").toString();
return "Success";
} else {
return "Unavailable";
}
} catch (Exception e) {
e.printStackTrace();
}

// null means the request or parsing threw; onPostExecute treats that as the service being
// unavailable.
return null;
}

@Override
protected void onPostExecute(String result) {
super.onPostExecute(result);
// Only prepares the shared alertDialog builder and never shows it; the settings apply to the next
// dialog shown from that builder.
if (result != null) {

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
alertDialog
.setMessage("The username or password you entered is incorrect");

alertDialog.setPositiveButton("OK", null);
} else if (result.equalsIgnoreCase("Exception in Loading Xml")) {
alertDialog.setTitle("Alert");
alertDialog
.setPositiveButton(
"OK",
null);
} else if (result.equalsIgnoreCase("Unavailable")) {
System.out.println("inside dialog");
alertDialog.setMessage(errorMessage);
alertDialog.setPositiveButton("OK", null);
}
} else {
System.out.println("inside dialog");
alertDialog.setTitle("Alert");
alertDialog.setMessage("Service Temporarily Unavailable");
alertDialog.setPositiveButton("OK", null);
}

}

}

 /**
  * Fetches the account by oppId. On status 200 it parses the model and privilege flags in the
  * background, and onPostExecute builds the form; otherwise the server message is reported.
  */
 private class GetOppEditTask extends
AsyncTask<Void, Void, String> {

@Override
protected String doInBackground(Void... params) {
String data,statusCode;
Gson gson=new Gson();
try {
data = CustomHttpClient.httpGetCreateOpp(
ServiceUrls.Url + "accounts/" + oppId,
CRMSharedPreferences
.getAccessToken(getActivity()),
CRMSharedPreferences
.getUserId(getActivity()));
JSONObject jsonObject = new JSONObject(data);
// An absent status code becomes an empty string, which fails the "200" test.
statusCode = jsonObject.isNull("statuscode")?"":jsonObject.getString("statuscode");
fieldErrorMessage =jsonObject.isNull("message")?"": jsonObject.getString("message");
Log.e("Leads edit response:",data);

if (statusCode.equalsIgnoreCase("200")) {
editAccountDataModel=new EditAccountDataModel(data);
// Same access rules as the offline path, plus task, event and call log privileges, each needing
// both flags set to Y.
if(editAccountDataModel.getRecordAccessType().isEmpty() || (!editAccountDataModel.getRecordAccessType().isEmpty() && editAccountDataModel.getRecordAccessType().equalsIgnoreCase("readAndWrite"))){
readAndWrite=true;
}else{
readAndWrite=false;
}
if(editAccountDataModel.getDelete().equalsIgnoreCase("y") && editAccountDataModel.getDeleteAccess().equalsIgnoreCase("y")){
showDelteButton=true;
}else{
showDelteButton=false;
}
if(editAccountDataModel.getNotesAccess().equalsIgnoreCase("y") && editAccountDataModel.getDelete().equalsIgnoreCase("y") && editAccountDataModel.getDeleteAccess().equalsIgnoreCase("y")){
	showNotesDeleteBtn=true;
}else{
	showNotesDeleteBtn=false;
}
if(editAccountDataModel.getTask().equalsIgnoreCase("Y") && editAccountDataModel.getTaskAccess().equalsIgnoreCase("Y")){
	showTaskText=true;
}else{
	showTaskText=false;
}

if(editAccountDataModel.getEvents().equalsIgnoreCase("Y") && editAccountDataModel.getEventsAccess().equalsIgnoreCase("Y")){
	showEventsText=true;
}else{
	showEventsText=false;
}
if(editAccountDataModel.getCalllog().equalsIgnoreCase("Y") && editAccountDataModel.getCalllogAccess().equalsIgnoreCase("Y")){
	showCallLogText=true;
}else{
	showCallLogText=false;
}
// The privileges and lists are written to shared preferences in the background, before the form is
// built.
CRMSharedPreferences.saveTaskPrivilage(getActivity(), showTaskText);
CRMSharedPreferences.saveEventsPrivilage(getActivity(), showEventsText);
CRMSharedPreferences.saveCallLogPrivilege(getActivity(), showCallLogText);
CRMSharedPreferences.saveNotesDeletePrivilage(getActivity(), showNotesDeleteBtn);
String notesListStr=gson.toJson(editAccountDataModel.getNotesList());
CRMSharedPreferences.saveAccountsNotesList(getActivity(), notesListStr);

String activitiesStr=gson.toJson(editAccountDataModel.getActivitiesModelArrayList());
CRMSharedPreferences.saveAccountsActivitiesList(getActivity(), activitiesStr);
return "success";
} else
return "Unavailable";

} catch (Exception e) {
e.printStackTrace();
}
// Any exception, including an unparsable response, ends as Unavailable.
return "Unavailable";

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
// The form is built here because view creation has to run on the UI thread.
if (result.equalsIgnoreCase("Success")) {
setOppDataToUI();
} else if (result.equalsIgnoreCase("Fail")) {
alertDialog.setTitle("Alert");
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
} else if (result.equalsIgnoreCase("Unavailable")) {
alertDialog.setTitle("Alert");
// The server message captured in doInBackground, or an empty string when it had none.
alertDialog.setMessage(fieldErrorMessage);
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
}

}
}

/**
 * Posts the delete request for oppId. On success it shows the server message, refreshes the cached
 * lookups, and opens MainActivity with opening_fragment set to Accounts1 when OK is tapped.
 */
private class DeleteListItemTask extends
AsyncTask<String, Void, String> {

@Override
protected String doInBackground(
String... params) {
String data, statusCode;
try {

data = CustomHttpClient
.executeDeleteListItemPost(
ServiceUrls.Url
+ "accounts/delete/"
+ oppId,
CRMSharedPreferences
.getAccessToken(getActivity()),
CRMSharedPreferences
.getUserId(getActivity()));
Log.e("Opportunity edit response:",
data);
JSONObject jsonObject = new JSONObject(
data);
// getString throws when statuscode is absent, and the catch turns that into Unavailable.
statusCode = jsonObject
.getString("statuscode");
erroMessage=jsonObject.isNull("message")?"":jsonObject.getString("message");
if (statusCode
.equalsIgnoreCase("200")) {
JSONObject jsonObject1 = new JSONObject(
data);
// The success message is read again from a fresh parse; if it is absent, get throws and the result
// becomes Unavailable.
deleteAlertMessage=jsonObject1.get("message").toString();
return "success";

}
else
return "Unavailable";

} catch (Exception e) {
e.printStackTrace();
return "Unavailable";
}

}

@Override
protected void onPreExecute() {
super.onPreExecute();
progressDialog.setMessage("Loading...");
progressDialog.show();
}

@Override
protected void onPostExecute(
String result) {
super.onPostExecute(result);

progressDialog.dismiss();

if (!result.equalsIgnoreCase("No items")) {
if (result
.equalsIgnoreCase("Success")) {
alertDialog.setTitle("Alert");
alertDialog.setMessage(deleteAlertMessage);
alertDialog.setCancelable(false);
alertDialog
.setPositiveButton(
"OK",
new AlertDialog.OnClickListener() {

@Override
public void onClick(
DialogInterface dialog,
int which) {

Intent intent = new Intent(
getActivity(),
MainActivity.class);
intent.putExtra(
"opening_fragment",
"Accounts1");
startActivity(intent);

}
});
// The lookup refresh starts before the dialog is shown and runs in the background.
new GetLookupDataTask()
.execute();
alertDialog.show();

} else if (result
.equalsIgnoreCase("Fail")) {
alertDialog.setTitle("Alert");
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
} else if (result
.equalsIgnoreCase("Unavailable")) {
alertDialog.setTitle("Alert");
alertDialog.setMessage(erroMessage);
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
}
}
}

}

/**
 * Posts shiftEmpJsonObj to move the record to the chosen employee; success opens MainActivity with
 * opening_fragment set to Accounts1.
 */
private class ShiftEmpTask extends
AsyncTask<Void, Void, String> {
@Override
protected void onPreExecute() {
super.onPreExecute();
progressDialog.setMessage("Please wait...");
progressDialog.show();
}

@Override
protected String doInBackground(Void... params) {
String data, statusCode;
try {
data = CustomHttpClient
.shiftEmpHttpPost(
ServiceUrls.Url+"shiftEmployeeRecords",
CRMSharedPreferences
.getAccessToken(getActivity()),
CRMSharedPreferences
.getUserId(getActivity()),shiftEmpJsonObj);
System.out.println("SignIn response data...............................  " + data);

JSONObject jsonObject = new JSONObject(
data);
statusCode = jsonObject.isNull("statuscode")?"":
jsonObject.get("statuscode").toString();
fieldErrorMessage = jsonObject.isNull("message")?"":jsonObject.getString("message");
// Cleared on every response so field errors from an earlier attempt do not carry over.
respErrMessage="";
if(!jsonObject.isNull("fieldErrors")){
JSONObject errrObj=jsonObject.getJSONObject("fieldErrors");
Iterator iterator=errrObj.keys();

JSONArray jsonArray;

// collect every field error message, one per line
while(iterator.hasNext()){
jsonArray=(JSONArray)errrObj.get((String)iterator.next());
for(int i=0;i<jsonArray.length();i++){
respErrMessage=respErrMessage+jsonArray.get(i)+"\n";
}
}
}

if (statusCode
.equalsIgnoreCase("200")) {
JSONObject jsonObject1 = new JSONObject(
data);
// If the success message is absent, get throws and the result becomes Unavailable.
updateAlertMessage=jsonObject1.get("message").toString();
return "success";

}
else
return "Unavailable";

} catch (Exception e) {
e.printStackTrace();
}

return "Unavailable";
}

@Override
protected void onPostExecute(String result) {
super.onPostExecute(result);
progressDialog.dismiss();
if (result.equalsIgnoreCase("success")) {
alertDialog.setTitle("Alert");
alertDialog.setMessage(updateAlertMessage);
alertDialog.setCancelable(false);
alertDialog
.setPositiveButton(
"OK",
new DialogInterface.OnClickListener() {

@Override
public void onClick(
DialogInterface dialog,
int which) {
Intent intent = new Intent(
getActivity(),
MainActivity.class);
intent.putExtra(
"opening_fragment",
"Accounts1");
startActivity(intent);

}
});
alertDialog.show();
} else if (result.equalsIgnoreCase("Fail")) {
alertDialog.setTitle("Data not saved");
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
} else if (result.equalsIgnoreCase("Invalid")) {

System.out.println("inside dialog");
alertDialog.setTitle("Data not saved");
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
} else if (result
.equalsIgnoreCase("Exception in Loading Xml")) {
alertDialog.setTitle("Data not saved");
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
} else if (result
.equalsIgnoreCase("Unavailable")) {

System.out.println("inside dialog");
// The server message wins; the joined field errors are used only when it is empty.
if(fieldErrorMessage!=null && !fieldErrorMessage.isEmpty()){
alertDialog.setMessage(fieldErrorMessage);
}else{
alertDialog.setMessage(respErrMessage);
}
alertDialog
.setPositiveButton(
"OK",
null);
alertDialog.show();
}
}

}

/**
 * List adapter for the owner dialog, with a filter on employee name. Rows are read through their
 * views, because getItem returns null and getItemId returns 0.
 */
public class AssignedListAdapter extends BaseAdapter implements Filterable{
private List<AssignedToModel> assignedList;
private Context context;
private class ViewHolder{
TextView empNameTV,empIdTV,teamNameTV,roleNameTV;
}
public AssignedListAdapter(Context context,List<AssignedToModel> assignedList){
this.assignedList=assignedList;
// Clears the shared snapshot, so the first search on this adapter takes the list it was built
// with.
mOriginalValues = null;
this.context=context;
}
@Override
public int getCount() {
// Counts the current list, which after a search is the filtered one.
return assignedList.size();
}

@Override
public Object getItem(int position) {
return null;
}

@Override
public long getItemId(int position) {
return 0;
}
@Override
public View getView(int position, View convertView, ViewGroup parent) {
ViewHolder viewHolder;
// Rows are recycled, and the holder kept in the tag saves repeated view lookups.
if(convertView==null){
viewHolder=new ViewHolder();
convertView=LayoutInflater.from(context).inflate(R.layout.update_assignedto_list, parent, false);
viewHolder.empNameTV=(TextView)convertView.findViewById(R.id.empNameValue);
viewHolder.empIdTV=(TextView)convertView.findViewById(R.id.empIdValue);
viewHolder.roleNameTV=(TextView)convertView.findViewById(R.id.roleNameValue);
viewHolder.teamNameTV=(TextView)convertView.findViewById(R.id.teamValue);
convertView.setTag(viewHolder);
}else{
viewHolder=(ViewHolder)convertView.getTag();
}
viewHolder.empNameTV.setText(assignedList.get(position).getEmpName());
viewHolder.empIdTV.setText(assignedList.get(position).getEmpId());
viewHolder.teamNameTV.setText(assignedList.get(position).getTeamName());
viewHolder.roleNameTV.setText(assignedList.get(position).getRoleName());
return convertView;
}
@Override
public Filter getFilter() {
// Android runs performFiltering on a worker thread and publishResults on the UI thread.
return new Filter() {
@Override
protected void publishResults(CharSequence constraint,
FilterResults results) {

// Replaces the shown list with the result; an empty search brings back the snapshot list itself.
assignedList = (ArrayList<AssignedToModel>) results.values; // has the filtered values
notifyDataSetChanged();  // notifies the data with new filtered values
}

@Override
protected FilterResults performFiltering(CharSequence constraint) {
FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
List<AssignedToModel> FilteredArrList = new ArrayList<AssignedToModel>();

// The snapshot lives on the fragment and is taken only on the first filter of each adapter. Later searches run
// against that first list, not the narrowed one, so typing more or deleting characters never loses
// entries.
if (mOriginalValues == null) {
mOriginalValues = assignedList; // saves the original data in mOriginalValues
}

/********
*
*  If constraint(CharSequence that is received) is null or empty returns the full assigned-to list saved in mOriginalValues
*  else does the Filtering on mOriginalValues by employee name and returns FilteredArrList(Filtered)
*
********/
if (constraint == null || constraint.length() == 0) {

// set the full assigned-to list as the result
results.count = mOriginalValues.size();
// The adapter then holds this same list reference.
results.values = mOriginalValues;
} else {
// Matching is a case-insensitive substring test on the name: "an" matches any name containing AN,
// An or an anywhere.
constraint = constraint.toString().toLowerCase();
for (int i = 0; i < mOriginalValues.size(); i++) {
String data = mOriginalValues.get(i).getEmpName();
if (data.toLowerCase().contains(constraint.toString())) {
FilteredArrList.add(mOriginalValues.get(i));
}
}
// set the Filtered result to return
results.count = FilteredArrList.size();
results.values = FilteredArrList;
}
return results;
}
};
}

}

    /**
     * Loads the next page of the current lookup from lookupOffset. For Owner it appends the page
     * to assignedToList and refreshes the dialog, and it always updates the More button from the
     * new offset and total.
     */
    private class GetOppCreateLookUpScrollTask extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String doInBackground(Void... params)
        {
            String Status;
            try {
                String url = null;
                // The endpoint depends on lookUpText; both product variants use the same endpoint.
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    url = "campaignLookup";
                } else if (lookUpText.equalsIgnoreCase("Account")) {
                    url = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    url = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Owner")) {
                    url = "getAllEmployeeDetByCompanyId";
                }else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    url = "productLookup";
                }else {
                    System.out.println("Url error");
                }

                String response = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + url,lookupOffset, CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()),"Opportunity");
                Log.e("Leads edit response:", response);
                JSONObject object = new JSONObject(response);
                String status = (object.isNull("statuscode")) ? "" : object.getString("statuscode");
                erroMessage = (object.isNull("message")) ? "" : object.getString("message");
                // The server's offset and total replace the paging state before the status is
                // checked.
                lookupOffset = (object.isNull("offset")) ? "" : object.getString("offset");
                lookUpSize = (object.isNull("totalSize")) ? "0" : object.getString("totalSize");
                if (status.equalsIgnoreCase("200"))
                {
                    lookUpDataModel = new LookUpDataModel(response, lookUpText);
                    Status = "success";
                }
                else
                {
                    Status = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                Status = "Unavailable";
            }
            return Status;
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

            if (result.equalsIgnoreCase("Success")) {
                if (Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                    moreBtn.setVisibility(View.VISIBLE);
                } else {
                    moreBtn.setVisibility(View.GONE);
                }

                // Pages are appended to assignedToList, the list the owner dialog shows.
                if (lookUpText.equalsIgnoreCase("Owner") && assignedToList !=null){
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

    //Get lookup data
    private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String>
    {
        /**
         * Fetches the page at lookupOffset for lookUpText and, on success, opens
         * createLookUpDialog with the result.
         */
        @Override
        protected String doInBackground(Void... params)
        {
            String Status;
            // Starting from offset 0 clears the account, campaign and product lists, so a fresh
            // lookup does not keep rows from an earlier one.
            if (Integer.valueOf(lookupOffset) == 0) {
                if (accountList != null) {
                    accountList.clear();
                }
                if (campaignList != null) {
                    campaignList.clear();
                }
                if (prodcutIntList != null) {
                    prodcutIntList.clear();
                }
            }
            try
            {
                String url = null;
                if (lookUpText.equalsIgnoreCase("Campaign Name"))
                {
                    url = "campaignLookup";
                }
                else if (lookUpText.equalsIgnoreCase("Account"))
                {
                    url = "accountLookup";
                }
                else if (lookUpText.equalsIgnoreCase("Product Interested"))
                {
                    url = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Owner")) {
                    url = "getAllEmployeeDetByCompanyId";
                }else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    url = "productLookup";
                }else
                {
                    System.out.println("Url error");
                }

                // Same endpoints as GetOppCreateLookUpScrollTask, but this request passes Accounts
                // as its module argument.
                String response = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + url,lookupOffset, CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()),"Accounts");
                Log.e("Leads edit response:", response);

                JSONObject object = new JSONObject(response);
                String status = (object.isNull("statuscode")) ? "" : object.getString("statuscode");
                erroMessage = (object.isNull("message")) ? "" : object.getString("message");
                lookupOffset = (object.isNull("offset")) ? "" : object.getString("offset");
                lookUpSize = (object.isNull("totalSize")) ? "0" : object.getString("totalSize");
                if (status.equalsIgnoreCase("200"))
                {
                    lookUpDataModel = new LookUpDataModel(response, lookUpText);
                    // Keeps the list for the requested lookup; Owner fills employeeList, which
                    // createLookUpDialog reads.
                    if (lookUpText.equalsIgnoreCase("Campaign Name"))
                    {
                        campaignList = lookUpDataModel.getCampaignList();
                    }
                    else if(lookUpText.equalsIgnoreCase("Account"))
                    {
                        accountList = lookUpDataModel.getAccountList();
                    } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                        prodcutIntList = lookUpDataModel.getproductIntList();
                    } else if (lookUpText.equalsIgnoreCase("Owner")) {
                        employeeList = lookUpDataModel.getEmployeeList();
                    }else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                        prodcutIntList = lookUpDataModel.getproductIntList();
                    }
                    Status = "success";
                } else
                {
                    Status = "Unavailable";
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Status = "Unavailable";
            }
            return Status;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Only a successful fetch opens the lookup dialog; failures show the shared alert with
            // the server message.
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

    //Saving edited account data
    private class SaveDataTask extends AsyncTask<Void, Void, String> {
        /**
         * Posts sendJsonData to the account update endpoint with the duplicate flag, then reports
         * success, a duplicate prompt or the errors.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String status = "";
            try {
                String response = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + "accounts/update", CRMSharedPreferences.getAccessToken(getActivity()),
                        CRMSharedPreferences.getUserId(getActivity()), sendJsonData, checkedDuplicate);
                System.out.println("Save Create  Opp doInBackground request url " + ServiceUrls.Url + "opportunity/save");
                System.out.println("SignIn response data...............................  " + response);
                JSONObject jsonObject = new JSONObject(response);
                String createStatusCode = (jsonObject.isNull("statuscode")) ? "" : (jsonObject.get("statuscode")).toString();

                updateAlertMessage = (jsonObject.isNull("message")) ? "" : (jsonObject.get("message")).toString();
                // Joins the duplicate field names: ["email", "phone"] gives "email , phone ".
                if (!jsonObject.isNull("duplicateFields")){
                    duplicateFileds = "";
                    JSONArray duplicateArray = jsonObject.getJSONArray("duplicateFields");
                    for (int index = 0; index < duplicateArray.length(); index++){
                        duplicateFileds = duplicateFileds + duplicateArray.get(index) + " ";
                        if (index != (duplicateArray.length() - 1)) {
                            duplicateFileds = duplicateFileds + ", ";
                        }
                    }
                }
                // Field errors are rebuilt for each response, one message per line.
                respErrMessage = "";
                if (!jsonObject.isNull("fieldErrors")) {
                    JSONObject fieldErrorsj = jsonObject.getJSONObject("fieldErrors");

                    Iterator x = fieldErrorsj.keys();
                    while (x.hasNext()) {
                        String key = (String) x.next();
                        JSONArray fieldErrorsArray = (JSONArray) fieldErrorsj.get(key);
                        for (int index = 0; index < fieldErrorsArray.length(); index++) {
                            respErrMessage = respErrMessage + fieldErrorsArray.get(index) + "\n";
                        }
                    }
                }

                // Only status 200 counts as success; every other code and every exception become
                // Unavailable.
                if (createStatusCode.equalsIgnoreCase("200")) {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // If the success message is absent, get throws and the result becomes
                    // Unavailable.
                    updateAlertMessage = (jsonObject1.get("message")).toString();
                    status = "success";
                } else {
                    status = "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
                status = "Unavailable";
            }
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");

                alertDialog.setMessage(updateAlertMessage);
                // OK opens MainActivity with opening_fragment set to Accounts1.
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent editIntent = new Intent(getActivity(), MainActivity.class);
                        editIntent.putExtra("opening_fragment", "Accounts1");
                        startActivity(editIntent);
                    }
                });

                alertDialog.show();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Invalid")){
                System.out.println("inside dialog");
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Exception in Loading Xml")) {
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {

                // A message containing the duplicate prompt, with duplicate names present, lets
                // the user confirm and resend with checkedDuplicate set to "true".
                if (updateAlertMessage != null && !duplicateFileds.isEmpty() &&
                        updateAlertMessage.contains("On proceed it will have a duplicate entry")){
                    String s = "The record you are trying to update is already exists with same " + duplicateFileds
                            + ". On proceed it will have a duplicate entry. " +
                            "Are you sure you want to update the record ?";
                    showdeDuplicateAlert(s);
                }else if (updateAlertMessage != null
                        && updateAlertMessage.equalsIgnoreCase("fields with same value already exist")
                        && ! duplicateFileds.isEmpty()){
                    // A message equal to fields with same value already exist is shown after the
                    // duplicate names, with no option to proceed.
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(duplicateFileds + updateAlertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }else {
                    // Otherwise the server message is shown, or the joined field errors when the
                    // message is empty.
                    alertDialog.setTitle("Alert");
                    if (updateAlertMessage != null && !updateAlertMessage.isEmpty()) {
                        alertDialog.setMessage(updateAlertMessage);
                    } else {
                        alertDialog.setMessage(respErrMessage);
                    }
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        }


    }
}
