/*
 * Shows one lead as an editable form whose fields come from server JSON, then sends the user's
 * edits back through update, qualify, delete and reassign requests. The lead is fetched by
 * GetLeadsEditTask, or read from OfflineDB when there is no connection. setLeadsDataToUI then
 * builds one block of views per numbered section and stores each section's input views in
 * viewList, in the same order as that section's field definitions. The Update and Qualify
 * listeners walk the same JSON and viewList together to validate the form and fill sendJsonData
 * before starting their AsyncTask. Lookup fields open paged dialogs through
 * GetOppCreateLookUpTask, and picking an assignee posts a shift request through ShiftEmpTask.
 */
package com.RaldaVex.suticrm.fragments.leads;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.adapters.SearchableAdapter;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.DeleteDataModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.EditLeadDataModel;
import com.RaldaVex.suticrm.models.LeadsInformationModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.QualifyLeadDataModel;
import com.RaldaVex.suticrm.models.SaveLeadDataModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.ConnectionDetector;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;
import org.json.JSONException;
import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.Gson;
import java.util.Collections;
import java.util.Comparator;
import android.app.Dialog;
import android.support.v7.widget.AppCompatTextView;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import android.widget.Switch;
import com.RaldaVex.suticrm.models.AllLookupsModel;
import com.RaldaVex.suticrm.models.invoice_models.InvoiceCalculationItemsModel;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.acivities.QualifyLeadActivity;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

public class ContactFragment extends Fragment {

    /**
     * jsonArray holds the field definitions of the section being built or collected. emailArray is
     * recreated on each Update or Qualify press and filled with the email inputs in row order.
     * titleArray is the current section's title entry.
     */
    JSONArray jsonArray, emailArray, titleArray;
    LinearLayout linearLayout;
    /**
     * emailEditText is scratch space: the collection loops cast every text-type input into it in
     * turn, not only email fields. countryEditText is the read-only country field that opens the
     * country dialog. clickedlookupstextInputEditText is the lookup input that a dialog choice is
     * written back to.
     */
    TextInputEditText textInputEditText, countryEditText, clickedlookupstextInputEditText, emailEditText;
    TextInputLayout countryTextInputLayout, emailTextInputLayout;
    /**
     * Vertical container of email rows. Child 0 is the primary email row, and each later child is
     * a RelativeLayout added by addEmailField whose first child is the row's input. The collection
     * loops read the extra addresses from index 1 onward in that order.
     */
    private LinearLayout emailRL;
    ArrayList<LeadsInformationModel> eidtLeadsInformationList;
    MaterialSpinner materialSpinner;
    /**
     * Shared by every date field's picker: it starts at the current time and keeps the last date
     * picked in any field.
     */
    Calendar myCalendar = Calendar.getInstance();
    CustomSpinnerAdapter spinnerAdapter;
    DatePickerDialog datePickerDialog;
    TextView popUpHeaderTV, titleView;
    EditLeadDataModel editLeadDataModel;
    AlertDialog.Builder alertDialog, deletealertDialog;
    ProgressDialog progressDialog;
    ImageView addEmail, removeEmail;
    /**
     * allViewInstance is one section's input views, one per field definition at the same index, so
     * position i of the view list and of the section's JSON array describe the same field.
     * sectionViews collects the containers that a section header's arrow hides or shows.
     */
    ArrayList<View> allViewInstance, sectionViews;
    /**
     * Every email input in display order, primary first; the row checks in both button handlers
     * walk it to report the first empty or malformed row.
     */
    ArrayList<View> emailViewInstance;
    /**
     * Views of section 2 that start hidden; the Show/Hide Address Information text toggles all of
     * them together.
     */
    ArrayList<View> addresssList;
    ListView listView;
    ArrayAdapter adapter = null;
    /**
     * Country names and ids at matching indexes, rebuilt each time the country dialog opens.
     */
    String[] countryArray, countryIdsArray;
    /**
     * One list of input views per section, where index k-1 holds section k, so the button handlers
     * can pair viewList.get(k - 1) with the JSON array stored under key k.
     */
    ArrayList<ArrayList<View>> viewList = new ArrayList<ArrayList<View>>();
    /**
     * Non-empty sectionViews lists in section order; each collapse arrow's integer tag is its
     * index in this list.
     */
    ArrayList<ArrayList<View>> sectionviewList = new ArrayList<ArrayList<View>>();
    /**
     * jsonObjectTotalleadDetails maps keys "1" to "n-1" to arrays of field JSON, and its last key
     * "n", equal to its length, to the section titles. newlyAddedDropdownMap holds the options for
     * dropdowns that have no case of their own. shiftEmpJsonObj is the body built for
     * ShiftEmpTask.
     */
    JSONObject jsonObjectTotalleadDetails, titlesJsonObject, newlyAddedDropdownMap, shiftEmpJsonObj;
    /**
     * Request body shared by Update and Qualify. It is created once and only added to, so a key
     * written by an earlier press stays until a later press writes it again.
     */
    JSONObject sendJsonData = new JSONObject();
    /**
     * Opt-in icons of the email rows in the order they were created; each icon's tag, "email" or
     * anything else, becomes flag 0 or 1 in leadEmailOpt.
     */
    ArrayList<View> emailOptViews;
    /**
     * Ids of the email rows, sent as leadEmailId: the server ids of the loaded rows in sorted
     * order, plus an "emailN" placeholder for every row the user adds.
     */
    JSONArray emailIdsArray = new JSONArray();
    /**
     * Option lists taken from the loaded lead for the built-in dropdowns; assignValuesToDropDown
     * sorts each one and puts a "Please Select" item with id "0" in front.
     */
    ArrayList<DropDownModel> primeryCountryList, industryTypeList, leadSourceList, companyTypeList, activitiesList, revenueList, noOfEmployeeList;
    ArrayList<DropDownModel> leadStatusList, arrayList, emailIds;
    CustomSpinnerAdapter primaryCountriesSpinnerAdapter, leadStatusSpinnerAdapter, industryTypeSpinnerAdapter, leadSourceSpinnerAdapter;
    CustomSpinnerAdapter companyTypeSpinnserAdapter, activitiesSpinnserAdapter, revenueSpinnerAdapter, noOfEmployeeSpinnerAdapter;
    Button updateBtn, deleteBtn, qualifyBtn, moreBtn;
    boolean readAndWrite;
    SearchableAdapter searchableAdapter;
    ConnectionDetector connectionDetector;
    OfflineDB offlineDB;
    /**
     * isInternetPresent is read again from ConnectionDetector before each network step, and
     * several methods share it.
     */
    boolean isInternetPresent, showDelteButton;
    /**
     * isEmailToggleOn is 1 or 0, set by the switch in the assigned-to dialog, and goes out as
     * isAssignmentEmailRequired; it stays 0 until the switch is moved.
     */
    int a, isEmailToggleOn;
    JSONObject sendData;
    Typeface robotoFontStyle;
    /**
     * saveAlertMessage and updateAlertMessage hold the server messages that the qualify and shift
     * tasks show in their alerts.
     */
    String saveAlertMessage, deleteAlertMessage, updateAlertMessage;
    /**
     * The last lookup page parsed by a lookup task; the dialog code reads the lists, the offset
     * and the sizes from it.
     */
    LookUpDataModel lookUpDataModel;
    /**
     * Field ids of the three lookup fields, set while the form is built; the lookup input's tag
     * selects which one is passed to showLookUP.
     */
    String campaignFieldId, productFieldId,
            lookUpFieldId, erroMessage, respErrMessage, selectedCategoryId, assignedFieldId, employeeId,
            selectedassignedText, selectedDropDownItem, fieldErrorMessage, selectedRadioButton;
    /**
     * Adapter of the assigned-to dialog; item clicks read its list by position, and that list may
     * be filtered.
     */
    AssignedListAdapter assignedListAdapter;
    SaveLeadDataModel saveLeadDataModel;
    QualifyLeadDataModel qualifyLeadDataModel;
    /**
     * Rows of the campaign, product and employee lookups; the campaign and product lists grow when
     * the more button appends a page.
     */
    ArrayList<LookUpDataValues> campaignList, prodcutIntList;
    ArrayList<LookUpDataValues> employeeList;
    ArrayList<View> collapseExpandImage;
    /**
     * Unfiltered list used by AssignedListAdapter's filter. It lives on the fragment, and each new
     * adapter resets it to null so that its first filter pass captures that adapter's list.
     */
    List<AssignedToModel> mOriginalValues;
    List<AssignedToModel> assignedToList;
    LinearLayout mainLayout, buttonsLayout, hideAndviewLayout;
    /**
     * selectedAssignedToLookupId, selectedCampaignLookupId and selectedProductLookupId start empty
     * and are filled by lookup choices; the collection loops treat an empty one as nothing chosen.
     * lookUpId has 1000 slots for product ids.
     */
    String alertMessage = "", lookUpSize, campaignId = "", accountId = "", assignId = "",
            campaignscount, selectedAssignedToLookupId = "", selectedCampaignLookupId =
            "", selectedProductLookupId = "", lookUpId[] = new String[1000];
    /**
     * qualifyButtonClicked records which button ran last. morebtnClicked tells
     * GetOppCreateLookUpTask whether to open a fresh dialog or append the page to the open one.
     */
    boolean qualifyButtonClicked = false, morebtnClicked;
    /**
     * The most recently created remove icon; each row's listener acts on its own view argument
     * rather than on this field.
     */
    ImageView minusIcon = null;
    View emailView, titleText;
    /**
     * Accepts a local part of letters, digits, dots, underscores and hyphens, then "@", one or
     * more dot-separated labels, and a final dot followed only by letters. A value with no dot
     * after "@" therefore fails. String.matches needs the whole input to match.
     */
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+", dynamicString;
    /**
     * selectedCountryId is the id of the chosen country, set from the loaded value or from the
     * country dialog. checkedDuplicate is sent with update and qualify requests: "false" on the
     * first attempt and "true" after the user confirms the duplicate prompt.
     */
    String selectedCountryId = "", campaingsCount,
            productDetId = "", moduleName, fieldId, title, checkedDuplicate, checkedQualifyDuplicate;
    DeleteDataModel deleteDataModel;
    /**
     * lookupOffset is the paging position sent with lookup requests; showLookUP resets it to "0",
     * and each response replaces it with the server's offset.
     */
    String lookupOffset = "0", lookUpText;
    boolean showNotesDeleteBtn, showCallLogText, showEmailText, showTaskText, showEventsText;
    /**
     * editLeadresponse keeps the raw lead JSON so that a successful fetch can be stored in
     * OfflineDB. duplicateFileds is the comma-joined duplicateFields list from the latest response
     * that had one.
     */
    String editLeadresponse = "", duplicateFileds = "";
    String leadId;

    /**
     * Keeps the given id, though onCreateView later replaces leadId with the hosting activity's
     * "leadId" extra.
     */
    public ContactFragment(String leadId) {
        this.leadId = leadId;
    }

    /**
     * Public no-argument constructor, which Android needs to recreate a fragment after a
     * configuration change or a process restart.
     */
    public ContactFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the shared dialogs and empty lists, takes leadId from the activity's intent, and
     * then builds the screen. InitializeUI must come after the lists exist, because without a
     * connection it builds the whole form synchronously and fills addresssList, sectionViews and
     * collapseExpandImage. UIOnclickActions must come after InitializeUI, because the buttons are
     * looked up there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_fragment, container, false);
        // One builder serves every alert in this fragment. Each use sets its own title and button,
        // so an alert that sets no message shows the one left by the previous use.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        this.alertDialog = alertDialog;
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(getActivity());
        this.deletealertDialog = alertDialog2;
        ProgressDialog progressDialog2 = new ProgressDialog(getActivity());
        this.progressDialog = progressDialog2;
        progressDialog2.setIndeterminate(false);
        // Tapping outside does not close the progress dialog; only the tasks' onPostExecute
        // dismisses it.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.primeryCountryList = new ArrayList<>();
        this.leadStatusList = new ArrayList<>();
        this.industryTypeList = new ArrayList<>();
        this.leadSourceList = new ArrayList<>();
        this.companyTypeList = new ArrayList<>();
        this.activitiesList = new ArrayList<>();
        this.revenueList = new ArrayList<>();
        this.noOfEmployeeList = new ArrayList<>();
        this.arrayList = new ArrayList<>();
        this.emailIds = new ArrayList<>();
        this.sectionViews = new ArrayList<>();
        this.collapseExpandImage = new ArrayList<>();
        ConnectionDetector connectionDetector2 = new ConnectionDetector(getActivity());
        this.connectionDetector = connectionDetector2;
        // Replaces any value given to the constructor. The id must be numeric, because it is later
        // passed to Integer.parseInt for OfflineDB.
        this.leadId = getActivity().getIntent().getExtras().getString("leadId");
        this.offlineDB = new OfflineDB(getActivity());

        this.addresssList = new ArrayList<>();
        InitializeUI(view);
        UIOnclickActions();
        return view;
    }

    /**
     * Finds the fixed views and then starts loading the lead. titleText is looked up in the
     * activity's layout rather than in the fragment's view. setRequestObjectForEditLead runs last
     * because the offline path uses the buttons and layouts found here.
     */
    public void InitializeUI(View view) {
        robotoFontStyle = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
        mainLayout = (LinearLayout) view.findViewById(R.id.editLeadMainLayout);
        buttonsLayout = (LinearLayout) view.findViewById(R.id.buttonsLayout);
        updateBtn = (Button) view.findViewById(R.id.updateLead);
        deleteBtn = (Button) view.findViewById(R.id.deleteLead);
        qualifyBtn = (Button) view.findViewById(R.id.qualifyLead);
        titleText = getActivity().findViewById(R.id.editLead_toolbar_title);
        setRequestObjectForEditLead();
    }

	/**
	 * Attaches the Qualify, Delete and Update listeners. Qualify and Update read
	 * jsonObjectTotalleadDetails and viewList, so they only work after setLeadsDataToUI has built
	 * the form.
	 */
	public void UIOnclickActions() {

		qualifyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// validated starts true and any failing check clears it; the request is sent only
				// if it is still true after the walk.
				boolean validated = true;
				// emailArray is rebuilt on every press so that addresses from an earlier press are
				// not sent again.
				emailArray = new JSONArray();
				qualifyButtonClicked = true;

				System.out.println("size" + viewList.size());
				try {
					// Both handlers send isQualifyButtonRequired as "true". A JSONException here
					// is only printed, and the walk continues.
					sendJsonData.put("leadId", leadId);
					sendJsonData.put("isQualifyButtonRequired", "true");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// last email row field; kept across fields and sections
				TextInputEditText emailview1 = null;

				// Sections are keys "1" up to length-1, because the last key holds the titles. For
				// a length of 4, sections "1" to "3" are read and paired with viewList entries 0
				// to 2.
				loop1: for (int k = 1; k < jsonObjectTotalleadDetails.length(); k++) {
					allViewInstance = new ArrayList<View>();
					allViewInstance = viewList.get(k - 1);
					// Rebuilt for each section and filled with one entry per loop turn, so index i
					// of this list, of jsonArray and of allViewInstance all name the same field.
					eidtLeadsInformationList = new ArrayList<LeadsInformationModel>();
					int i = 0;
					try {
						jsonArray = jsonObjectTotalleadDetails.getJSONArray(String.valueOf(k));
						while (i < jsonArray.length()) {
							eidtLeadsInformationList.add(new LeadsInformationModel(jsonArray.get(i).toString()));

							// Only text, checkbox, radio, singleSelect, textWithReadOnly and
							// textarea fields produce a value; any other type is skipped while i
							// still advances.
							if (eidtLeadsInformationList.get(i).getFieldType().equals("text")) {
								if (eidtLeadsInformationList.get(i).getFieldId().equals("email")) {

									View view = allViewInstance.get(i);
									emailEditText = (TextInputEditText) view;

									// an invalid email row stops the form after this section
									for (int j = 0; j < emailViewInstance.size(); j++) {

										// Rows are checked in order, and the first failure breaks
										// this inner loop. The message counts rows from 1, so an
										// empty second row shows "Enter email at row 2".
										View emailview = emailViewInstance.get(j);
										if (view != null) {
											emailview1 = (TextInputEditText) emailview;
										}
										if (emailview1 == null) {
											Toast.makeText(getActivity(),
													"Enter email at row " + String.valueOf(emailViewInstance.size()),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break;
										} else if (emailview1.getText().toString().isEmpty()) {
											Toast.makeText(getActivity(),
													"Enter email at row " + String.valueOf(j + 1), Toast.LENGTH_SHORT)
													.show();
											validated = false;
											break;
										} else {
											if (!emailview1.getText().toString().matches(emailPattern)) {

												Toast.makeText(getActivity(),
														"Enter valid email at row " + String.valueOf(j + 1),
														Toast.LENGTH_SHORT).show();
												validated = false;
												break;
											}

										}
									}

									// Addresses are collected primary first, then from emailRL's
									// children starting at index 1, since child 0 is the primary
									// row. With two added rows, emailArray ends with three
									// entries.
									emailArray.put(emailEditText.getText().toString());

									int childCount = emailRL.getChildCount();
									for (int k1 = 1; k1 < childCount; k1++) {
										// Each added row is a RelativeLayout whose first child is
										// its input, an order that both addEmailField overloads
										// keep.
										RelativeLayout childRelativeLayout = (RelativeLayout) emailRL.getChildAt(k1);
										TextInputEditText editText = (TextInputEditText) childRelativeLayout
												.getChildAt(0);
										emailArray.put(editText.getText().toString());
									}

									// Only the primary address is checked against the mandatory
									// flag; the added rows were checked by the row loop above.
									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")
											&& emailEditText.getText().toString().isEmpty()) {
										Toast.makeText(getActivity(),
												"Please enter" + eidtLeadsInformationList.get(i).getFieldName(),
												Toast.LENGTH_SHORT).show();
										validated = false;
										break loop1;
									}
									// An empty primary address passes here, so an optional email
									// can be left blank. Any other value must match emailPattern
									// before leadEmail, leadEmailId and leadEmailOpt are written.
									String sampleString = emailEditText.getText().toString().trim();
									if (sampleString.isEmpty() || sampleString.isEmpty() == true
											|| sampleString.matches(emailPattern)) {

										sendJsonData.put("leadEmail", emailArray);
										sendJsonData.put("leadEmailId", emailIdsArray);

										List<Integer> optOutflagList = new ArrayList<Integer>();

										// One flag per opt icon, in creation order: tag "email"
										// gives 0 and any other tag gives 1, so icons tagged email
										// and noEmail produce [0,1].
										for (View viewTag : emailOptViews) {
											if (viewTag.getTag().toString().equalsIgnoreCase("email")) {
												optOutflagList.add(0);
											} else {
												optOutflagList.add(1);

											}
										}
										JSONArray optOutflagArray = new JSONArray(optOutflagList);
										sendJsonData.put("leadEmailOpt", optOutflagArray);
									} else {
										Toast.makeText(getActivity(), "Invalid email address", Toast.LENGTH_SHORT)
												.show();
										validated = false;
										break loop1;
									}
								} else if (eidtLeadsInformationList.get(i).getValidationType().equals("Date")) {
									// Date fields hold text that the date picker has already
									// formatted with the lead's date format, and that text is sent
									// as shown.
									View view = allViewInstance.get(i);
									emailEditText = (TextInputEditText) view;
									String editTextvalue = emailEditText.getText().toString();

									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
											emailEditText.getText().toString());

								} else {
									View view = allViewInstance.get(i);
									emailEditText = (TextInputEditText) view;
									String editTextvalue = emailEditText.getText().toString();

									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
											emailEditText.getText().toString());
								}
							} else if (eidtLeadsInformationList.get(i).getFieldType().equals("checkbox")) {
								View view = allViewInstance.get(i);
								// Qualify sends "yes" or "no" for a checkbox, while the Update
								// handler sends "true" or an empty string.
								CheckBox checkBox = (CheckBox) view;
								if (checkBox.isChecked()) {
									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), "yes");
								} else {
									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), "no");
								}
							}
							else if (eidtLeadsInformationList.get(i).getFieldType().equals("radio")) {

								View view = allViewInstance.get(i);
								RadioGroup radioGroup = (RadioGroup) view;
								// With nothing checked, the group returns -1, findViewById gives
								// null for that id, and an empty string is sent.
								int selectedGroupId = radioGroup.getCheckedRadioButtonId();
								RadioButton radioButton = (RadioButton) getActivity()
										.findViewById(selectedGroupId);
								if (radioButton != null) {

									// The button text maps to the stored codes: "Yes" to "Y", "No"
									// to "N", and anything else to an empty string.
									String radioButtonText = radioButton.getText().toString();

									if (radioButtonText.equalsIgnoreCase("yes")) {
										selectedRadioButton = "Y";
									} else if (radioButtonText.equalsIgnoreCase("no")) {
										selectedRadioButton = "N";
									} else {
										selectedRadioButton = "";
									}
								} else {
									selectedRadioButton = "";
								}

								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), selectedRadioButton);

							} else if (eidtLeadsInformationList.get(i).getFieldType().equals("singleSelect")) {
								// The country has no spinner; its value is selectedCountryId, set
								// from the loaded value or from the country dialog.
								if (eidtLeadsInformationList.get(i).getFieldId().equalsIgnoreCase("primary_country")) {
									if (selectedCountryId.isEmpty()) {
										selectedDropDownItem = "";
									} else {
										selectedDropDownItem = selectedCountryId;
									}
								} else {
									MaterialSpinner dropDownSpinner = (MaterialSpinner) allViewInstance.get(i);
									// The "Please Select" item that assignValuesToDropDown puts at
									// index 0, or any item whose text contains one of these
									// phrases, counts as no choice and sends an empty string.
									DropDownModel dropDownModel = (DropDownModel) dropDownSpinner.getSelectedItem();
									selectedDropDownItem = dropDownModel.getId();

									if (dropDownModel.getCategory().contains("Please Select")
											|| dropDownModel.getCategory().contains("Please select")
											|| dropDownModel.getCategory().contains("please select")
											|| dropDownModel.getCategory().contains("Please Enter")) {
										selectedDropDownItem = "";
									}

									// A mandatory dropdown with no choice stops the whole walk at
									// once through the labelled break.
									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
										if (selectedDropDownItem.isEmpty()) {
											Toast.makeText(getActivity(),
													"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break loop1;
										}
									}
								}
								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), selectedDropDownItem);
							}
							else if (eidtLeadsInformationList.get(i).getFieldType().equals("textWithReadOnly")) {

								View view = allViewInstance.get(i);
								TextInputEditText mWithReadOnlytextInput = (TextInputEditText) view;
								if (eidtLeadsInformationList.get(i).getFieldId().equals("assigned_to")) {

									// Sends selectedAssignedToLookupId, which starts as the loaded
									// employee id and changes when an assignee is picked in the
									// lookup dialog. The mandatory check only fires when that id
									// is non-null and empty.
									sendJsonData.put("employeeId", selectedAssignedToLookupId);
									if (selectedAssignedToLookupId != null
											&& eidtLeadsInformationList.get(i).getIsFieldMandatory()
													.equalsIgnoreCase("Y")
											&& selectedAssignedToLookupId.isEmpty()) {
										Toast.makeText(getActivity(),
												"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
												Toast.LENGTH_SHORT).show();
										validated = false;
										break loop1;
									}
								} else if (eidtLeadsInformationList.get(i).getFieldId().equals("campaign_name")) {
									// campaignId is added only once a campaign has been picked,
									// since selectedCampaignLookupId stays empty until then.
									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
											selectedCampaignLookupId);
									if (!selectedCampaignLookupId.isEmpty()) {
										sendJsonData.put("campaignId", campaignId);
									}
									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
										if (selectedCampaignLookupId.isEmpty()) {
											Toast.makeText(getActivity(),
													"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break loop1;
										}
									}

								} else if (eidtLeadsInformationList.get(i).getFieldId().equalsIgnoreCase("product")) {
									// Without a pick, the product keeps the value it was loaded
									// with.
									if (selectedProductLookupId.isEmpty()) {
										sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
												eidtLeadsInformationList.get(i).getFieldValue());

									} else {
										sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
												selectedProductLookupId);

									}
									if (!selectedProductLookupId.isEmpty()) {
										sendJsonData.put("productDetId", productDetId);

									}

									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
										if (selectedProductLookupId.isEmpty()) {
											Toast.makeText(getActivity(),
													"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break loop1;
										}
									}

								}

								// Runs for every textWithReadOnly field after its own branch. The
								// field id key therefore ends up holding the text shown in the
								// input, which replaces the value put above for campaign_name and
								// product.
								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
										mWithReadOnlytextInput.getText().toString());
							}

							else if (eidtLeadsInformationList.get(i).getFieldType().equals("textarea")) {

								View view = allViewInstance.get(i);
								// Text areas are plain EditTexts and send their text unchanged.
								EditText editText = (EditText) view;
								String editTextvalue = editText.getText().toString();

								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
										editText.getText().toString());
							}
							i++;
						}
						// The email row loop only breaks out of its own loop, so its failure is
						// acted on here, after the rest of the section has been read.
						if (!validated) {
							break loop1;
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				if (validated != false) {
					// Checks the connection and starts showQualifyeLeadTask with the filled
					// sendJsonData.
					qualifyRequestObjectToUpdateLead();
					System.out.println("jsonobject: " + sendJsonData.toString());
				}

			}

		});

		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Asks for confirmation using the module name from the loaded lead; only "Yes"
				// starts DeleteListItemTask.
				deletealertDialog.setTitle(moduleName + " delete");
				deletealertDialog
						.setMessage("Are you sure you want to delete the " + moduleName + " and the associated records ?")
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								new DeleteListItemTask().execute();

							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// if this button is clicked, just close
								// the dialog box and do nothing
								dialog.dismiss();
							}
						});
				deletealertDialog.show();
			}
		});

		updateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Update walks the form like Qualify, with these differences: the primary email's
				// mandatory check comes before the row checks, and the primary address gets no
				// separate pattern check. Checkboxes send "true" or "", the assignee goes out as
				// employeeId, and errors while reading a dropdown are caught.
				boolean validated = true;
				emailArray = new JSONArray();
				qualifyButtonClicked = false;
				System.out.println("size" + viewList.size());
				try {
					sendJsonData.put("leadId", leadId);
					sendJsonData.put("isQualifyButtonRequired", "true");
					// The plain email key is sent empty; the addresses travel in leadEmail.
					sendJsonData.put("email", "");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// last email row field; kept across fields and sections
				TextInputEditText emailview1 = null;

				// Same pairing as Qualify: section key k goes with viewList entry k-1.
				loop1: for (int k = 1; k < jsonObjectTotalleadDetails.length(); k++) {
					allViewInstance = new ArrayList<View>();
					allViewInstance = viewList.get(k - 1);
					eidtLeadsInformationList = new ArrayList<LeadsInformationModel>();

					int i = 0;
					try {
						jsonArray = jsonObjectTotalleadDetails.getJSONArray(String.valueOf(k));
						while (i < jsonArray.length()) {
							eidtLeadsInformationList.add(new LeadsInformationModel(jsonArray.get(i).toString()));

							if (eidtLeadsInformationList.get(i).getFieldType().equals("text")) {
								if (eidtLeadsInformationList.get(i).getFieldId().equals("email")) {

									View view = allViewInstance.get(i);
									emailEditText = (TextInputEditText) view;
									String editTextvalue = emailEditText.getText().toString();

									// A mandatory empty primary address stops the walk before any
									// row is checked.
									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")
											&& editTextvalue.isEmpty()) {

										Toast.makeText(getActivity(),
												"Please enter" + eidtLeadsInformationList.get(i).getFieldName(),
												Toast.LENGTH_SHORT).show();
										validated = false;
										break loop1;
									}

									String sampleString = emailEditText.getText().toString().trim();

									// an invalid email row stops the form after this section
									for (int j = 0; j < emailViewInstance.size(); j++) {

										View emailview = emailViewInstance.get(j);
										if (view != null) {
											emailview1 = (TextInputEditText) emailview;
										}
										if (emailview1 == null) {
											Toast.makeText(getActivity(),
													"Enter email at row " + String.valueOf(emailViewInstance.size()),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break;
										} else if (emailview1.getText().toString().isEmpty()) {
											Toast.makeText(getActivity(),
													"Enter email at row " + String.valueOf(j + 1), Toast.LENGTH_SHORT)
													.show();
											validated = false;
											break;
										} else {
											if (!emailview1.getText().toString().matches(emailPattern)) {

												Toast.makeText(getActivity(),
														"Enter valid email at row " + String.valueOf(j + 1),
														Toast.LENGTH_SHORT).show();
												validated = false;
												break;
											}

										}
									}

									// Addresses are written even when a row failed; that failure
									// only stops the walk after this section, and then the request
									// is not sent.
									emailArray.put(emailEditText.getText().toString());

									int childCount = emailRL.getChildCount();
									for (int k1 = 1; k1 < childCount; k1++) {
										RelativeLayout childRelativeLayout = (RelativeLayout) emailRL.getChildAt(k1);
										TextInputEditText editText = (TextInputEditText) childRelativeLayout
												.getChildAt(0);
										emailArray.put(editText.getText().toString());
									}

									sendJsonData.put("leadEmail", emailArray);

									sendJsonData.put("leadEmailId", emailIdsArray);

									List<Integer> optOutflagList = new ArrayList<Integer>();

									for (View viewTag : emailOptViews) {
										if (viewTag.getTag().toString().equalsIgnoreCase("email")) {
											optOutflagList.add(0);
										} else {
											optOutflagList.add(1);

										}
									}
									JSONArray optOutflagArray = new JSONArray(optOutflagList);
									sendJsonData.put("leadEmailOpt", optOutflagArray);

								} else if (eidtLeadsInformationList.get(i).getValidationType().equals("Date")) {
									View view = allViewInstance.get(i);
									emailEditText = (TextInputEditText) view;
									String editTextvalue = emailEditText.getText().toString();

									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
											emailEditText.getText().toString());

								} else {
									View view = allViewInstance.get(i);
									emailEditText = (TextInputEditText) view;
									String editTextvalue = emailEditText.getText().toString();

									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
											emailEditText.getText().toString());
								}
							} else if (eidtLeadsInformationList.get(i).getFieldType().equals("checkbox")) {
								View view = allViewInstance.get(i);
								CheckBox checkBox = (CheckBox) view;
								if (checkBox.isChecked()) {
									// A checked box sends "true" and an unchecked one sends an
									// empty string.
									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), "true");
								} else {
									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), "");
								}
							}
							else if (eidtLeadsInformationList.get(i).getFieldType().equals("radio")) {

								View view = allViewInstance.get(i);
								RadioGroup radioGroup = (RadioGroup) view;
								int selectedGroupId = radioGroup.getCheckedRadioButtonId();
								RadioButton radioButton = (RadioButton) getActivity()
										.findViewById(selectedGroupId);
								if (radioButton != null) {

									String radioButtonText = radioButton.getText().toString();

									if (radioButtonText.equalsIgnoreCase("yes")) {
										selectedRadioButton = "Y";
									} else if (radioButtonText.equalsIgnoreCase("no")) {
										selectedRadioButton = "N";
									} else {
										selectedRadioButton = "";
									}
								} else {
									selectedRadioButton = "";
								}

								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), selectedRadioButton);

							}

							else if (eidtLeadsInformationList.get(i).getFieldType().equals("singleSelect")) {
								if (eidtLeadsInformationList.get(i).getFieldId()
										.equalsIgnoreCase("primary_country")) {
									if (selectedCountryId.isEmpty()) {
										selectedDropDownItem = "";
									} else {
										selectedDropDownItem = selectedCountryId;
									}
								} else {
									MaterialSpinner dropDownSpinner = (MaterialSpinner) allViewInstance.get(i);
									// Any exception while reading the selection, such as an empty
									// spinner, is treated as no choice.
									try {
										DropDownModel dropDownModel = (DropDownModel) dropDownSpinner
												.getSelectedItem();
										selectedDropDownItem = dropDownModel.getId();

										if (dropDownModel.getCategory().contains("Please Select")
												|| dropDownModel.getCategory().contains("Please select")
												|| dropDownModel.getCategory().contains("please select")
												|| dropDownModel.getCategory().contains("Please Enter")) {
											selectedDropDownItem = "";

										}
									} catch (Exception e) {
										selectedDropDownItem = "";
									}

									if (eidtLeadsInformationList.get(i).getIsFieldMandatory()
											.equalsIgnoreCase("Y")) {
										if (selectedDropDownItem.isEmpty()) {
											Toast.makeText(getActivity(),
													"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break loop1;
										}
									}
								}
								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(), selectedDropDownItem);
							}

							else if (eidtLeadsInformationList.get(i).getFieldType().equals("textWithReadOnly")) {

								View view = allViewInstance.get(i);
								TextInputEditText mWithReadOnlytextInput = (TextInputEditText) view;
								if (eidtLeadsInformationList.get(i).getFieldId().equals("assigned_to")) {

									// employeeId starts as the loaded employee id and is set to
									// the picked id in the lookup dialog, so it matches
									// selectedAssignedToLookupId.
									sendJsonData.put("employeeId", employeeId);
									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")
											&& selectedAssignedToLookupId != null && selectedAssignedToLookupId.isEmpty()) {
										Toast.makeText(getActivity(),
												"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
												Toast.LENGTH_SHORT).show();
										validated = false;
										break loop1;
									}

								} else if (eidtLeadsInformationList.get(i).getFieldId().equals("campaign_name")) {
									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
											selectedCampaignLookupId);
									if (!selectedCampaignLookupId.isEmpty()) {
										sendJsonData.put("campaignId", campaignId);
									}

									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
										if (selectedCampaignLookupId.isEmpty()) {
											Toast.makeText(getActivity(),
													"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break loop1;
										}
									}

								} else if (eidtLeadsInformationList.get(i).getFieldId()
										.equalsIgnoreCase("product")) {
									// Sends the picked product text, which is empty when nothing
									// was picked in this session; the final put below then
									// replaces it with the input's text.
									sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
											selectedProductLookupId);
									// productDetId is sent whenever it is non-empty, including the
									// value loaded with the lead.
									if (!productDetId.isEmpty()) {
										sendJsonData.put("productDetId", productDetId);
									}
									if (eidtLeadsInformationList.get(i).getIsFieldMandatory().equalsIgnoreCase("Y")) {
										if (selectedProductLookupId.isEmpty()) {
											Toast.makeText(getActivity(),
													"Please select " + eidtLeadsInformationList.get(i).getFieldName(),
													Toast.LENGTH_SHORT).show();
											validated = false;
											break loop1;
										}
									}

								}

								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
										mWithReadOnlytextInput.getText().toString());
							}

							else if (eidtLeadsInformationList.get(i).getFieldType().equals("textarea")) {
								View view = allViewInstance.get(i);
								EditText editText = (EditText) view;
								String editTextvalue = editText.getText().toString();

								sendJsonData.put(eidtLeadsInformationList.get(i).getFieldId(),
										editText.getText().toString());
							}
							i++;
						}
						if (!validated) {
							break loop1;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				if (validated != false) {

					// Checks the connection, then starts updateLeadTask with checkedDuplicate set
					// to "false".
					updateRequestObjectToUpdateLead();
					System.out.println("jsonobject: " + sendJsonData.toString());
				}

			}

		});

	}

	/**
	 * Online, GetLeadsEditTask fetches the lead, and the form is built later in its onPostExecute.
	 * Offline, the JSON saved in OfflineDB under the numeric lead id is read from the
	 * "leadSaveData" column and the form is built at once. With no saved row, nothing is built.
	 */
	public void setRequestObjectForEditLead() {
		isInternetPresent = connectionDetector.isConnectingToInternet();
		if (isInternetPresent) {
			new GetLeadsEditTask().execute();
		} else {

			// connection not present

			Cursor leadData = offlineDB.getSavedLead(Integer.parseInt(leadId));

			if (leadData != null && leadData.getCount() > 0) {
				leadData.moveToFirst();
				String jsonData = leadData.getString(leadData.getColumnIndex("leadSaveData"));
				editLeadDataModel = new EditLeadDataModel(jsonData);
				setLeadsDataToUI();
			}
			// The cursor is closed whether or not it had a row.
			if (leadData != null) {
				leadData.close();
			}

		}
	}

    /**
     * Turns the loaded EditLeadDataModel into the form. It first stores the privilege flags, notes
     * and activities, sets the title and the button visibility, and prepares the email ids. Next
     * it builds one block of views per section into mainLayout, adding each section's inputs to
     * viewList and its collapsible containers to sectionviewList. Finally it wires the collapse
     * arrows to those lists.
     */
    public void setLeadsDataToUI() {

        // Deleting notes needs three flags set to "y". Each other privilege needs both the module
        // flag and its access flag set to "Y", compared ignoring case.
        if (editLeadDataModel.getNotesAccess().equalsIgnoreCase("y") && editLeadDataModel.getDelete().equalsIgnoreCase("y") && editLeadDataModel.getDeleteAccess().equalsIgnoreCase("y")) {
            showNotesDeleteBtn = true;
        } else {
            showNotesDeleteBtn = false;
        }

        if (editLeadDataModel.getTask().equalsIgnoreCase("Y") && editLeadDataModel.getTaskAccess().equalsIgnoreCase("Y")) {
            showTaskText = true;
        } else {
            showTaskText = false;
        }

        if (editLeadDataModel.getEvents().equalsIgnoreCase("Y") && editLeadDataModel.getEventsAccess().equalsIgnoreCase("Y")) {
            showEventsText = true;
        } else {
            showEventsText = false;
        }

        if (editLeadDataModel.getCalllog().equalsIgnoreCase("Y") && editLeadDataModel.getCalllogAccess().equalsIgnoreCase("Y")) {
            showCallLogText = true;
        } else {
            showCallLogText = false;
        }

        if (editLeadDataModel.getEmails().equalsIgnoreCase("Y") && editLeadDataModel.getEmailsAccess().equalsIgnoreCase("Y")) {
            showEmailText = true;
        } else {
            showEmailText = false;
        }

        // The five privilege flags are saved through CRMSharedPreferences rather than used in this
        // fragment.
        CRMSharedPreferences.saveTaskPrivilage(getActivity(), showTaskText);
        CRMSharedPreferences.saveEventsPrivilage(getActivity(), showEventsText);
        CRMSharedPreferences.saveCallLogPrivilege(getActivity(), showCallLogText);
        CRMSharedPreferences.saveEmailPrivilege(getActivity(), showEmailText);
        CRMSharedPreferences.saveNotesDeletePrivilage(getActivity(), showNotesDeleteBtn);

        // These loaded ids are what the handlers send when the user picks nothing new.
        productDetId = editLeadDataModel.getProductDetId();
        campaignId = editLeadDataModel.getCampaignId();
        assignId = editLeadDataModel.getAssignedTo();

        buttonsLayout.setVisibility(View.VISIBLE);
        // Reset on each load so that the email row checks see only this form's inputs.
        emailViewInstance = new ArrayList<>();
        Gson gson = new Gson();
        // Notes and activities are saved as Gson JSON strings through CRMSharedPreferences.
        String notesJson = gson.toJson(editLeadDataModel.getNotesList());
        CRMSharedPreferences.saveLeadsNotesList(getActivity(), notesJson);

        String activitiesJson = gson.toJson(editLeadDataModel.getActivitiesModelArrayList());
        CRMSharedPreferences.saveleadsActivitiesList(getActivity(), activitiesJson);

        // moduleName feeds the toolbar title and the text of the delete dialog.
        moduleName = editLeadDataModel.getModuleName();
        ((TextView) titleText).setText("Update " + editLeadDataModel.getModuleName());

        String recordAccessType = editLeadDataModel.getRecordAccessType();
        boolean leadStatusIsLost = editLeadDataModel.getLeadStatusIsLost();
        boolean isQualifyButtonRequired = editLeadDataModel.getIsQualifyButtonRequired();
        String delete = editLeadDataModel.getDelete();
        String deleteAccess = editLeadDataModel.getDeleteAccess();

        // The update and delete buttons are only changed when the access type is missing or
        // "readAndWrite". Otherwise they keep their current visibility.
        if (recordAccessType == null || recordAccessType.equalsIgnoreCase("readAndWrite")) {
            updateBtn.setVisibility(View.VISIBLE);

            if (leadStatusIsLost) {
                if (isQualifyButtonRequired) {
                    qualifyBtn.setVisibility(View.GONE);
                } else {
                    if (isQualifyButtonRequired) {
                        qualifyBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Delete is shown only when both delete flags are "Y". When the module's delete flag
            // is not "Y", the button keeps its layout visibility.
            if (delete.equalsIgnoreCase("Y")) {
                if (deleteAccess.equalsIgnoreCase("Y")) {
                    deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    deleteBtn.setVisibility(View.GONE);
                }
            }
        }

        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 2);
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 3);


        // Key "k" holds section k's fields, and the key equal to the length holds the titles.
        jsonObjectTotalleadDetails = editLeadDataModel.getJsonObjectTotalleadDetails();

        newlyAddedDropdownMap = editLeadDataModel.getNewelyAddededropDownMap();


        // Email ids are sorted by comparing id strings, so "10" comes before "9"; the first entry
        // after sorting fills the primary row.
        emailIds = editLeadDataModel.getMailIds();
        if (emailIds != null && emailIds.size() > 0) {
            Collections.sort(emailIds, new Comparator<DropDownModel>() {
                @Override
                public int compare(DropDownModel o1, DropDownModel o2) {
                    return o1.getId().compareTo(o2.getId());
                }
            });
        }

        // emailIdsArray is rebuilt here, so a rebuilt form holds each id once.
        emailIdsArray = new JSONArray();
        // A null list leaves emailIdsArray empty.
        if (emailIds != null) {
            for (int i = 0; i < emailIds.size(); i++) {
                emailIdsArray.put(emailIds.get(i).getId());
            }
        }
        // The last entry holds the titles of the sections
        try {
            // A missing or malformed titles entry is printed, and titlesJsonObject keeps its
            // previous value.
            titlesJsonObject = jsonObjectTotalleadDetails.getJSONObject(String.valueOf(jsonObjectTotalleadDetails.length()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared so that index k-1 again means section k while the form is built.
        viewList.clear();
        sectionviewList.clear();
        for (int i = 1; i < jsonObjectTotalleadDetails.length(); i++) {
            eidtLeadsInformationList = new ArrayList<>();
            try {
                // The section title is element 1 of that section's title array.
                titleArray = titlesJsonObject.getJSONArray(String.valueOf(i));
                title = titleArray.getString(1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                jsonArray = jsonObjectTotalleadDetails.getJSONArray(String.valueOf(i));

                allViewInstance = new ArrayList<>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    eidtLeadsInformationList.add(new LeadsInformationModel(jsonArray.get(j).toString()));

                    // Every section except 2 starts with a header holding its title and a collapse
                    // arrow. Section 2 gets a show/hide text instead, and its text and country
                    // fields start hidden.
                    if (j == 0 && i != 2) {

                        View lineView = new View(getActivity());
                        lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));


                        RelativeLayout titleLinearLayout = new RelativeLayout(getActivity());

                        RelativeLayout.LayoutParams imageparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                        ImageView collapseExpand = new ImageView(getActivity());
                        collapseExpand.setLayoutParams(imageparams);
                        imageparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        imageparams.addRule(RelativeLayout.CENTER_VERTICAL);

                        // Arrows are stored in header order; their position later becomes their
                        // tag and their index into sectionviewList.
                        collapseExpandImage.add(collapseExpand);
                        collapseExpand.setPadding(0, 0, 20, 0);
                        collapseExpand.setImageResource(R.drawable.down_arrow);

                        TextView tv = new TextView(getActivity());

                        tv.setPadding(10, 10, 0, 10);

                        titleLinearLayout.setBackgroundColor(getResources().getColor(R.color.lightHash));
                        tv.setTextSize(16);
                        tv.setText(title);
                        tv.setTextColor(getResources().getColor(R.color.black));
                        titleLinearLayout.addView(tv);
                        titleLinearLayout.addView(collapseExpand);

                        mainLayout.addView(titleLinearLayout);
                        mainLayout.addView(lineView);
                    }
                    if (j == 0 && i == 2) {
                        RelativeLayout.LayoutParams paramsBts1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        paramsBts1.setMargins(0, 20, 0, 20);
                        // The label's own text decides the direction: it flips between the two
                        // phrases and shows or hides every view in addresssList.
                        final TextView showHideTV = new TextView(getActivity());
                        showHideTV.setLayoutParams(paramsBts1);
                        showHideTV.setText("Show Address Information");
                        showHideTV.setTextSize(18f);
                        showHideTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluebarcolor));
                        mainLayout.addView(showHideTV);
                        showHideTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (showHideTV.getText().toString().equalsIgnoreCase("Show Address Information")) {
                                    showHideTV.setText("Hide Address Information");
                                    for (int i = 0; i < addresssList.size(); i++) {
                                        addresssList.get(i).setVisibility(View.VISIBLE);
                                    }
                                } else if (showHideTV.getText().toString().equalsIgnoreCase("Hide Address Information")) {
                                    showHideTV.setText("Show Address Information");
                                    for (int i = 0; i < addresssList.size(); i++) {
                                        addresssList.get(i).setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
                    }

                    if (eidtLeadsInformationList.get(j).getFieldType().equals("text")) {
                        if (eidtLeadsInformationList.get(j).getFieldId().equals("email")) {
                            // emailOptViews and emailRL are created anew for each email field, and
                            // the button handlers read these fields, so they describe the last
                            // email field built.
                            emailOptViews = new ArrayList<>();
                            emailRL = new LinearLayout(getActivity());
                            emailRL.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams emailLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            emailRL.setLayoutParams(emailLayoutParams);

                            RelativeLayout emailOuterLinearLayout = new RelativeLayout(getActivity());
                            RelativeLayout.LayoutParams emailImageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                            ImageView emailImageView = new ImageView(getActivity());
                            // The fixed id 1000 only anchors the add icon's LEFT_OF rule inside
                            // this row's RelativeLayout; every email row reuses that id.
                            emailImageView.setId(1000);
                            emailImageView.setTag("email");
                            emailImageView.setLayoutParams(emailImageViewParams);
                            emailImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            emailImageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            emailImageView.setPadding(0, 10, 20, 10);

                            // The primary row's icon is registered first, so its flag is the first
                            // entry of leadEmailOpt.
                            emailOptViews.add(emailImageView);

                            // Toggles the e-mail opt-in / opt-out icon
                            emailImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getTag().toString().equalsIgnoreCase("email")) {
                                        ImageView image = (ImageView) v;
                                        image.setTag("noEmail");
                                        image.setImageResource(R.drawable.no_email);
                                    } else {
                                        ImageView image = (ImageView) v;
                                        image.setTag("email");
                                        image.setImageResource(R.drawable.email_icon);
                                    }
                                }
                            });

                            RelativeLayout.LayoutParams paramsa = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            LinearLayout.LayoutParams paramsD = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            ImageView imalinear = new ImageView(getActivity());
                            imalinear.setLayoutParams(paramsa);
                            paramsa.addRule(RelativeLayout.LEFT_OF, emailImageView.getId());
                            paramsa.addRule(RelativeLayout.CENTER_VERTICAL);
                            imalinear.setPadding(10, 10, 10, 10);
                            imalinear.setImageResource(R.drawable.add);

                            TextInputLayout emailTIL = new TextInputLayout(getActivity());
                            emailTIL.setLayoutParams(paramsD);
                            if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                emailTIL.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                            } else {
                                emailTIL.setHint(eidtLeadsInformationList.get(j).getFieldName());
                            }
                            final TextInputEditText emailTIET = new TextInputEditText(getActivity());

                            emailTIL.addView(emailTIET);
                            emailTIET.setMaxLines(1);

                            // Each email entry's category is a JSON array string whose element 0
                            // is the address and element 2 is the opt flag; "0" shows the opt-in
                            // icon. A string that is not a JSON array throws to the section's
                            // catch, and the rest of that section is dropped.
                            if (emailIds.size() > 0) {

                                String emaiStr = emailIds.get(0).getCategory();

                                JSONArray emailIdsArray = new JSONArray(emaiStr);

                                String emailsId = emailIdsArray.get(0).toString();
                                String emailIdFlag = emailIdsArray.get(2).toString();
                                emailTIET.setText(emailsId);
                                if (emailIdFlag.equalsIgnoreCase("0")) {
                                    emailImageView.setImageResource(R.drawable.email_icon);
                                } else {
                                    emailImageView.setImageResource(R.drawable.no_email);
                                }
                            }

                            // The primary input goes into allViewInstance at this field's index
                            // and first into emailViewInstance. The whole emailRL and the add icon
                            // go into sectionViews, so the arrow collapses all email rows.
                            emailViewInstance.add(emailTIET);

                            allViewInstance.add(emailTIET);
                            sectionViews.add(emailRL);
                            sectionViews.add(imalinear);

                            // The row holds the input layout, the opt icon and the add icon in one
                            // RelativeLayout, which becomes emailRL's child 0.
                            emailOuterLinearLayout.addView(emailTIL);
                            emailOuterLinearLayout.addView(emailImageView);
                            emailOuterLinearLayout.addView(imalinear);
                            emailRL.addView(emailOuterLinearLayout);

                            mainLayout.addView(emailRL);

                            linearLayout = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            paramsLinear.setMargins(3, 0, 3, 0);
                            linearLayout.setLayoutParams(paramsLinear);
                            linearLayout.setBackgroundResource(R.drawable.textview_bg);

                            // Entries after the first become extra rows, built by
                            // addEmailField(String) with the loaded address and flag.
                            for (int k = 1; k < emailIds.size(); k++) {
                                addEmailField(emailIds.get(k).getCategory().toString());
                            }

                            // Adds a blank row while emailRL has fewer than 10 children, so the
                            // primary row plus added rows stop at 10: with 9 rows one more is
                            // added, and with 10 nothing happens.
                            imalinear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (emailRL.getChildCount() < 10)
                                        addEmailField();
                                }
                            });

                        } else if (eidtLeadsInformationList.get(j).getValidationType().equals("Date")) {
                            // Date fields are text inputs that do not take focus on touch, so a
                            // tap reaches the click listener set by showDatePicker instead of
                            // opening the keyboard.
                            TextInputLayout dateTIL = new TextInputLayout(getActivity());

                            if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                dateTIL.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                            } else {
                                dateTIL.setHint(eidtLeadsInformationList.get(j).getFieldName());
                            }
                            TextInputEditText dateTIET = new TextInputEditText(getActivity());
                            dateTIET.setText(eidtLeadsInformationList.get(j).getFieldValue());
                            dateTIET.setFocusableInTouchMode(false);
                            dateTIL.addView(dateTIET);

                            showDatePicker(dateTIET);
                            allViewInstance.add(dateTIET);
                            sectionViews.add(dateTIL);
                            mainLayout.addView(dateTIL);
                        } else {
                            TextInputLayout textInputLayout = new TextInputLayout(getActivity());
                            if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                textInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                            } else {
                                textInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName());
                            }
                            TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                            // mobile_phone gets a number-only keyboard; other text fields use the
                            // default input type.
                            if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("mobile_phone")) {
                                textInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                            }
                            textInputLayout.addView(textInputEditText);
                            textInputEditText.setMaxLines(1);
                            textInputEditText.setText(eidtLeadsInformationList.get(j).getFieldValue());
                            allViewInstance.add(textInputEditText);

                            // Section 2 fields are left out of sectionViews and put in
                            // addresssList instead, so the address text controls them rather than
                            // a collapse arrow.
                            if (i != 2) {
                                sectionViews.add(textInputLayout);
                            }
                            mainLayout.addView(textInputLayout);

                            if (i == 2) {
                                addresssList.add(textInputLayout);
                                textInputLayout.setVisibility(View.GONE);
                            }

                        }
                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("test")) {
                        // A "test" field gets an input that is never shown. It only keeps
                        // allViewInstance aligned with the field list, and no value is collected
                        // for it.
                        TextInputEditText textInputEditText = new TextInputEditText(getActivity());
                        allViewInstance.add(textInputEditText);
                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("checkbox")) {
                        CheckBox checkboxTV = new CheckBox(getActivity());
                        checkboxTV.setText(eidtLeadsInformationList.get(j).getFieldName());
                        checkboxTV.setTextColor(getResources().getColor(R.color.black));

                        // A loaded value of "true", in any case, checks the box; anything else
                        // leaves it clear.
                        if (eidtLeadsInformationList.get(j).getFieldValue().equalsIgnoreCase("true")) {
                            checkboxTV.setChecked(true);
                        } else {
                            checkboxTV.setChecked(false);
                        }

                        allViewInstance.add(checkboxTV);
                        sectionViews.add(checkboxTV);
                        mainLayout.addView(checkboxTV);
                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("radio")) {
                        View lineView = new View(getActivity());
                        LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                        lineView.setLayoutParams(lineViewParams);
                        lineView.setBackgroundColor(getResources().getColor(R.color.lightgray));

                        LinearLayout linear = new LinearLayout(getActivity());

                        linear.setOrientation(LinearLayout.VERTICAL);

                        TextView questionTV = new TextView(getActivity());
                        questionTV.setText(eidtLeadsInformationList.get(j).getFieldName());

                        // The group holds No, then Yes. A loaded value of "Y" or "N" checks the
                        // matching button, and any other value leaves both clear.
                        RadioGroup radioGroup = new RadioGroup(getActivity());
                        radioGroup.setOrientation(LinearLayout.HORIZONTAL);

                        RadioButton rbYes = new RadioButton(getActivity());
                        RadioButton rbNo = new RadioButton(getActivity());

                        LinearLayout.LayoutParams radioparams = new LinearLayout.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                        rbYes.setLayoutParams(radioparams);
                        rbNo.setLayoutParams(radioparams);
                        rbYes.setText("Yes");
                        rbYes.setTextColor(getResources().getColor(R.color.black));
                        rbNo.setTextColor(getResources().getColor(R.color.black));
                        rbNo.setText("No");

                        if (eidtLeadsInformationList.get(j).getFieldValue().equalsIgnoreCase("Y")) {
                            rbYes.setChecked(true);
                        } else if (eidtLeadsInformationList.get(j).getFieldValue().equalsIgnoreCase("N")) {
                            rbNo.setChecked(true);
                        }

                        radioGroup.addView(rbNo);
                        radioGroup.addView(rbYes);

                        linear.addView(questionTV);
                        linear.addView(radioGroup);

                        allViewInstance.add(radioGroup);
                        sectionViews.add(linear);
                        mainLayout.addView(linear);
                        mainLayout.addView(lineView);

                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("singleSelect")) {
                        if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("primary_country")) {
                            // The country is a read-only text field rather than a spinner;
                            // assignValuesToDropDown fills its text and wires the country dialog.
                            countryTextInputLayout = new TextInputLayout(getActivity());
                            countryEditText = new TextInputEditText(getActivity());
                            countryEditText.setFocusable(false);
                            countryTextInputLayout.addView(countryEditText);
                            if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                countryTextInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                            } else {
                                countryTextInputLayout.setHint(eidtLeadsInformationList.get(j).getFieldName());
                            }

                            // selectedCategoryId and fieldId must be set before
                            // assignValuesToDropDown, which reads both.
                            selectedCategoryId = eidtLeadsInformationList.get(j).getFieldValue();
                            allViewInstance.add(countryEditText);
                            if (i != 2) {
                                sectionViews.add(countryTextInputLayout);
                            }
                            mainLayout.addView(countryTextInputLayout);
                            fieldId = eidtLeadsInformationList.get(j).getFieldId();
                            assignValuesToDropDown();

                            if (i == 2) {
                                addresssList.add(countryTextInputLayout);
                                countryTextInputLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // The new spinner is stored in materialSpinner before
                            // assignValuesToDropDown runs, because that method sets the adapter
                            // and the selection on this field.
                            materialSpinner = new MaterialSpinner(getActivity());
                            if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                materialSpinner.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                            } else {
                                materialSpinner.setHint(eidtLeadsInformationList.get(j).getFieldName());
                            }

                            // Set the Hint Text Color
                            materialSpinner.setHintColor(
                                    getResources().
                                            getColor(R.color.lightgray));
                            selectedCategoryId = eidtLeadsInformationList.get(j).getFieldValue();
                            // Set the Base Color of the Underline
                            materialSpinner.setBaseColor(getResources().
                                    getColor(R.color.lightgray));

                            fieldId = eidtLeadsInformationList.get(j).getFieldId();
                            allViewInstance.add(materialSpinner);
                            sectionViews.add(materialSpinner);

                            mainLayout.addView(materialSpinner);

                            assignValuesToDropDown();
                        }
                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("textWithReadOnly")) {

                        // Lookup fields are read-only inputs that open a server-backed dialog. The
                        // tag "1", "2" or "3" records whether the field is assigned_to, product or
                        // campaign_name.
                        final TextInputLayout lookupsLayout = new TextInputLayout(getActivity());

                        if (eidtLeadsInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y")) {
                            lookupsLayout.setHint(eidtLeadsInformationList.get(j).getFieldName() + "*");
                        } else {
                            lookupsLayout.setHint(eidtLeadsInformationList.get(j).getFieldName());
                        }
                        final TextInputEditText lookupstextInputEditText = new TextInputEditText(getActivity());
                        // Not focusable, so a tap triggers the click listener rather than the
                        // keyboard.
                        lookupstextInputEditText.setFocusable(false);
                        lookupsLayout.addView(lookupstextInputEditText);
                        allViewInstance.add(lookupstextInputEditText);
                        sectionViews.add(lookupsLayout);
                        mainLayout.addView(lookupsLayout);
                        if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("assigned_to")) {
                            // The loaded employee id seeds both selectedAssignedToLookupId and
                            // employeeId, which the two handlers send.
                            selectedAssignedToLookupId = editLeadDataModel.getEmployeeId();
                            assignedFieldId = eidtLeadsInformationList.get(j).getFieldId();
                            lookupstextInputEditText.setText(eidtLeadsInformationList.get(j).getFieldValue());
                            employeeId = editLeadDataModel.getEmployeeId();
                            lookupstextInputEditText.setTag("1");
                        }
                        if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("product")) {
                            productFieldId = eidtLeadsInformationList.get(j).getFieldId();
                            lookupstextInputEditText.setText(eidtLeadsInformationList.get(j).getFieldValue());
                            lookupstextInputEditText.setTag("2");
                        }
                        if (eidtLeadsInformationList.get(j).getFieldId().equalsIgnoreCase("campaign_name")) {
                            campaignFieldId = eidtLeadsInformationList.get(j).getFieldId();
                            lookupstextInputEditText.setText(eidtLeadsInformationList.get(j).getFieldValue());
                            lookupstextInputEditText.setTag("3");
                        }

                        // The tag tells which lookup field this input belongs to
                        lookupstextInputEditText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (lookupstextInputEditText.getTag().equals("1")) {
                                    lookUpFieldId = assignedFieldId;
                                }
                                if (lookupstextInputEditText.getTag().equals("2")) {
                                    lookUpFieldId = productFieldId;
                                }
                                if (lookupstextInputEditText.getTag().equals("3")) {
                                    lookUpFieldId = campaignFieldId;
                                }
                                // lookUpFieldId chooses the endpoint and the dialog title in
                                // showLookUP; the input is remembered so that the choice is
                                // written back to it.
                                showLookUP(lookupstextInputEditText, lookUpFieldId);
                                System.out.println("tag: " + lookupstextInputEditText.getTag());
                            }
                        });

                    } else if (eidtLeadsInformationList.get(j).getFieldType().equals("textarea")) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 10, 0, 10);
                        // Text areas are a fixed 150 pixels tall, with text starting at the top
                        // left.
                        final EditText descriptionEditText = new EditText(getActivity());
                        descriptionEditText.setLayoutParams(params);
                        descriptionEditText.setHeight(150);
                        descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                        descriptionEditText.setVerticalScrollBarEnabled(true);
                        descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                        descriptionEditText.setHint(eidtLeadsInformationList.get(j).getFieldName());
                        descriptionEditText.setText(eidtLeadsInformationList.get(j).getFieldValue());
                        // Lets the text area scroll inside the scrolling parent
                        descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // While the field has focus, the parent is asked not to intercept
                                // touches, so dragging scrolls the text instead of the page.
                                // Returning false lets the EditText handle the touch itself.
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
                // Only non-empty lists are kept, and then a fresh list is started for the next
                // section.
                if (sectionViews.size() > 0) {
                    sectionviewList.add(sectionViews);
                }
                sectionViews = new ArrayList<>();
                // Added for every readable section, even one with no inputs, to keep the k-1
                // pairing.
                viewList.add(allViewInstance);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < collapseExpandImage.size(); i++) {
            final ImageView imageView = (ImageView) collapseExpandImage.get(i);
            // The tag is the arrow's position, used as its index into sectionviewList.
            imageView.setTag(i);

            // The view id marks whether the section is expanded (1) or collapsed (0)
            imageView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                    // A new ImageView has no id, which is not 0, so the first tap sets the id to 1
                    // and collapses the section. Trace: -1 becomes 1, the views hide and the id
                    // becomes 0; on the next tap the id is 0, the views show and the id becomes 1.
                    if (imageView.getId() != 0) {
                        imageView.setId(1);
                    }

                    // sectionViews is reassigned to the tapped section's list; the building loop
                    // no longer uses it by then.
                    sectionViews = sectionviewList.get(Integer.parseInt(imageView.getTag().toString()));

                    if (imageView.getId() == 1) {
                        for (int i1 = 0; i1 < sectionViews.size(); i1++) {
                            sectionViews.get(i1).setVisibility(View.GONE);
                        }
                        imageView.setId(0);
                    } else {
                        for (int i1 = 0; i1 < sectionViews.size(); i1++) {
                            sectionViews.get(i1).setVisibility(View.VISIBLE);
                        }
                        imageView.setId(1);
                    }
                }
            });
        }

    }

    /**
     * Shows a searchable list of country names from primeryCountryList. Positions in the filtered
     * list differ from those in primeryCountryList, so a click maps the chosen name back to its
     * entry with getIndexOfCountry and stores that entry's id in selectedCountryId.
     */
    private void createDialogForCountry() {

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
        // Countries are not paged, so the more button is hidden.
        moreBtn.setVisibility(View.GONE);
        listView.setTextFilterEnabled(true);
        final EditText searchBox = (EditText) lookUpDialog.findViewById(R.id.searchBox);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lookUpDialog.dismiss();
            }
        });
        countryArray = new String[primeryCountryList.size()];
        countryIdsArray = new String[primeryCountryList.size()];
        for (int i = 0; i < primeryCountryList.size(); i++) {

            countryArray[i] = primeryCountryList.get(i).getCategory();
            countryIdsArray[i] = primeryCountryList.get(i).getId();
        }
        // The ArrayAdapter's own filter narrows the names as the search text changes.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, countryArray);
        listView.setAdapter(adapter);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(s);
            }
        });
        lookUpDialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String itemValue = (String) ((AppCompatTextView) view).getText();
                countryEditText.setText(itemValue);
                int countryIndex = getIndexOfCountry(primeryCountryList, itemValue);
                selectedCountryId = primeryCountryList.get(countryIndex).getId();
                lookUpDialog.dismiss();
            }
        });

    }

    /**
     * Makes the input open a date picker on tap. The dialog starts at myCalendar, which all date
     * fields share, so it opens at the last date picked in any of them. The chosen date is written
     * back, formatted with the lead's own SimpleDateFormat pattern.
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
                        // monthOfYear is zero-based, as Calendar.MONTH expects, so it is stored
                        // unchanged.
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
                        // The pattern comes from the loaded lead's date format.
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
     * Fills the control for the field in fieldId, using selectedCategoryId as the stored value.
     * Apart from the country, each known dropdown gets its list from the loaded lead, sorted when
     * it has more than one entry, with a "Please Select" item at index 0, and the spinner is set
     * to the stored value's position plus one. Unknown ids are built from newlyAddedDropdownMap.
     * The switch compares ids exactly, so "company_Type" must match that case.
     */
    public void assignValuesToDropDown() {

        // The placeholder's id "0" and its text are what the collection loops recognise as no
        // choice.
        DropDownModel dropDownModel = new DropDownModel("0", "Please Select");
        switch (fieldId) {
            case "primary_country":

                primeryCountryList = editLeadDataModel.getPrimaryCountryList();
                System.out.println("primary_country");
                if (primeryCountryList != null) {
                    if (primeryCountryList.size() > 1) {

                        // Countries are sorted by name for the dialog list, and no placeholder is
                        // added.
                        Collections.sort(primeryCountryList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel lhs, DropDownModel rhs) {
                                return  lhs.getCategory().compareTo(rhs.getCategory());
                            }
                        });
                    }
                    if (!primeryCountryList.isEmpty()) {
                        // A stored country id is shown by its name. With no stored id, the field
                        // stays empty and selectedCountryId keeps its value.
                        if (!selectedCategoryId.isEmpty()) {
                            int requiredSelectedValue = getIndexOfJobCategory(primeryCountryList, selectedCategoryId);

                            countryEditText.setText(primeryCountryList.get(requiredSelectedValue).getCategory());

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

                        // Sorted by display text. Revenue, no_of_employees and lead_source are
                        // sorted by id strings instead, where "100" comes before "20".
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

                                // The index within the list, placeholder included, plus one. For
                                // [Please Select, Cold, Hot] and the stored id of Hot,
                                // getIndexOfJobCategory gives 2 and the selection is 3; an id not
                                // in the list gives -1 and selection 0.
                                int requiredSelectedValue = getIndexOfJobCategory(leadStatusList, selectedCategoryId);
                                materialSpinner.setSelection(requiredSelectedValue + 1);
                            } else {

                                // An empty stored value selects 1, the position that the same
                                // plus-one rule gives the placeholder.
                                materialSpinner.setSelection(1);
                            }

                            leadStatusSpinnerAdapter.notifyDataSetChanged();
                        } else {
                            // A null stored value gets the same selection as an empty one.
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
                        // With a null stored value, no selection is made for this list.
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

                // Matched only for the exact id "company_Type"; a null stored value leaves the
                // selection unset.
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

                        Collections.sort(revenueList, new Comparator<DropDownModel>() {
                            @Override
                            public int compare(DropDownModel lhs, DropDownModel rhs) {
                                // Ids are compared as strings.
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
                        materialSpinner.setAdapter(activitiesSpinnserAdapter);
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
                        // arrayList is replaced only when the map has an entry for fieldId. That
                        // entry is an object mapping option id to label. Null labels are skipped,
                        // and the key order from keys() does not matter because the list is sorted
                        // by label next.
                        arrayList = new ArrayList<>();
                        JSONObject json = newlyAddedDropdownMap.getJSONObject(fieldId);
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String keyName = keys.next();
                            System.out.println("key name " + keyName);
                            if (!keyName.equals("0")) {
                                if (!json.isNull(keyName)) {
                                    arrayList.add(new DropDownModel(keyName, json.getString(keyName)));
                                }

                            }

                        }

                    }
                    if (arrayList != null) {
                        if (arrayList.size() > 1) {

                            Collections.sort(arrayList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel lhs, DropDownModel rhs) {
                                    return lhs.getCategory().compareTo(rhs.getCategory());
                                }
                            });
                        }
                        // The placeholder goes first, as for the built-in dropdowns.
                        arrayList.add(0, dropDownModel);
                        if (!arrayList.isEmpty()) {
                            spinnerAdapter = new CustomSpinnerAdapter(getActivity(), arrayList);
                            materialSpinner.setAdapter(spinnerAdapter);
                            // Same plus-one selection rule as the built-in dropdowns.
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

    public void showLookUP(final TextInputEditText requiredT, String lookupType) {
        // Prepares and starts a lookup for the tapped field. The field id selects the endpoint
        // name in dynamicString and the dialog title in lookUpText; "Assigned To1" is the title
        // that every later check matches for the assignee lookup. Paging starts again at offset
        // "0", and morebtnClicked is cleared so that GetOppCreateLookUpTask opens a new dialog.
        // Without a connection, an alert is shown instead.
        clickedlookupstextInputEditText = requiredT;
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {


            // An unknown field id changes nothing here, and the task reuses the previous endpoint
            // and title.
            switch (lookupType) {

                case "campaign_name":

                    dynamicString = "campaignLookup";
                    lookUpText = "Campaign Name";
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

    public void addItemsToLookUp() {
        // Runs after a more-button page arrives. It stores the new offset and size, appends the
        // page to the open dialog's list, and sets a new adapter on listView so the rows show. For
        // campaigns and products, nothing happens if the first page's list was null.
        lookupOffset = lookUpDataModel.getLookupOffset();
        lookUpSize = lookUpDataModel.getLookUpSize();
        if (lookUpText.equalsIgnoreCase("Campaign Name")) {
            if (campaignList != null) {
                campaignList.addAll(lookUpDataModel.getCampaignList());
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
            assignedToList.addAll(lookUpDataModel.getAssignedToList());
            assignedListAdapter = new AssignedListAdapter(getActivity(), assignedToList);
            listView.setAdapter(assignedListAdapter);
            // Cleared so that the next result of GetOppCreateLookUpTask opens a dialog, unless the
            // more button is pressed again.
            morebtnClicked = false;

        }

    }

    /* Builds and shows the lookup dialog for the current lookUpText */
    public void createLookUpDialog() {

        // Paging values and lists are taken from lookUpDataModel only when online; offline, the
        // fields keep their earlier values.
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            lookupOffset = lookUpDataModel.getLookupOffset();
            lookUpSize = lookUpDataModel.getLookUpSize();
            campaignscount = lookUpDataModel.getCampaignCount();
        }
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
        final Dialog lookUpDialog = new Dialog(getActivity());
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // The assignee dialog uses its own layout with a switch; moving the switch sets
        // isEmailToggleOn, which ShiftEmpTask sends.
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
        // The more button is hidden when the offset has reached a non-zero total, for example
        // offset 50 of total 50.
        if (isInternetPresent && Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset).equals(Integer.valueOf(lookUpSize))) {
            moreBtn.setVisibility(View.GONE);
        }
        if (!isInternetPresent) {
            moreBtn.setVisibility(View.GONE);
        }
        // Each press fetches the next page with morebtnClicked set, so the result is appended.
        // Campaigns compare the offset with campaingsCount from the task's own response, and the
        // others with lookUpSize. Once the offset is no longer smaller, the button is hidden
        // without a request.
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    morebtnClicked = true;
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
            // Campaign paging uses campaignscount from the model: a count equal to the offset
            // means all campaigns are loaded.
            if (Integer.valueOf(lookupOffset).equals(Integer.valueOf(campaignscount))) {
                moreBtn.setVisibility(View.GONE);
            }
            popUpHeaderTV.setText(lookUpText);
            String str[] = null;
            if (campaignList != null) {
                str = new String[campaignList.size()];
                for (int i = 0; i < campaignList.size(); i++) {
                    str[i] = campaignList.get(i).getCampaignName();
                    campaignId = campaignList.get(i).getCampaignId();
                }
                // The dialog is shown by searchTextListener, so when campaignList is null only the
                // alert appears.
                searchableAdapter = new SearchableAdapter(getActivity(), campaignList);
                listView.setAdapter(searchableAdapter);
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
                // Product ids go into lookUpId at the same index as their names.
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
            // Offline, the assignee rows come from the all-lookups JSON cached in
            // CRMSharedPreferences; online, they come from the fetched page.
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
            listView.setAdapter(assignedListAdapter);
            lookUpDialog.show();
            // Typing narrows the assignee list by name prefix through AssignedListAdapter's
            // filter.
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
        // Handles a pick in any of the three lookups. lookUpText is compared ignoring case, and
        // the dialog is dismissed after every pick.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String selectedFromList = "";
                if (lookUpText.equalsIgnoreCase("Assigned TO1")) {
                    TextView tv = view.findViewById(R.id.empNameValue);
                    selectedassignedText = tv.getText().toString();
                    System.out.println("assigned id" + assignedToList.get(position).getEmailId());

                    // The id comes from the adapter's current list, which is the filtered one
                    // after a search, so the clicked position matches the visible row.
                    selectedAssignedToLookupId = assignedListAdapter.assignedList.get(position).getEmpId();
                    employeeId = selectedAssignedToLookupId;
                    android.app.AlertDialog.Builder netAlertDialog = new android.app.AlertDialog.Builder(getActivity());
                    netAlertDialog.setTitle("Alert");
                    netAlertDialog.setMessage("Shift to employee " + selectedassignedText);
                    // On Shift, the assignee id is found again by matching the picked name,
                    // ignoring case, against assignedToList, the cached list when offline; the
                    // first match wins. The body carries masterCustomizeModuleId 1, the user name,
                    // the lead as recordId and the id as an Integer, so Integer.valueOf needs the
                    // id to be numeric.
                    netAlertDialog.setPositiveButton("Shift", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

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
                            for (AssignedToModel assignedToModel : assignedToList) {
                                if (assignedToModel.getEmpName().equalsIgnoreCase(selectedassignedText)) {
                                    assignId = assignedToModel.getEmpId();
                                    break;
                                }
                            }
                            shiftEmpJsonObj = new JSONObject();
                            try {
                                shiftEmpJsonObj.put("isAssignmentEmailRequired", isEmailToggleOn);
                                shiftEmpJsonObj.put("masterCustomizeModuleId", 1);
                                shiftEmpJsonObj.put("username", CRMSharedPreferences.getUserName(getActivity()));
                                shiftEmpJsonObj.put("shiftingToEmployee", Integer.valueOf(assignId));
                                shiftEmpJsonObj.put("recordId", leadId);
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
                    // The picked name is mapped back to the full campaignList by name, because the
                    // clicked position may belong to a filtered list. The name itself is stored as
                    // selectedCampaignLookupId and shown in the input.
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
                    // Offline, the product list is rebuilt from the cached invoice items as pairs
                    // of product id and name, so the name can be resolved without a server page.
                    if (!isInternetPresent) {
                        String allLookupData = CRMSharedPreferences.getAllLookupsData(getActivity());
                        // If the cached lookups do not parse, the list shown in the dialog is kept.
                        try {
                            AllLookupsModel allLookupsModel = new AllLookupsModel(allLookupData);
                            ArrayList<InvoiceCalculationItemsModel> invoiceItemsModelArrayList = allLookupsModel.getInvoiceItemsDataModel().getInvoiceItemsModelArrayList();
                            prodcutIntList = new ArrayList<>();
                            for (int i = 0; i < invoiceItemsModelArrayList.size(); i++) {
                                prodcutIntList.add(new LookUpDataValues(invoiceItemsModelArrayList.get(i).getProductId(), invoiceItemsModelArrayList.get(i).getProductName()));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The matched entry's id becomes productDetId, and the picked name fills
                    // selectedProductLookupId and the input.
                    int kvalue = getIndexOfProductIntrested(prodcutIntList,
                            selectedFromList);
                    productDetId = prodcutIntList.get(kvalue).getCampaignId();
                    selectedProductLookupId = selectedFromList;
                    clickedlookupstextInputEditText.setText(selectedFromList);

                }

                lookUpDialog.dismiss();

            }
        });

    }

    /*
     * Filters the searchable adapter as the search text changes and shows the dialog
     */
    public void searchTextListener(EditText searchEditText,
                                   final Dialog lookUpDialog) {
        // Filters through the current searchableAdapter field, so the caller must set that adapter
        // first. For campaign and product lookups, the dialog is shown only here.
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
                searchableAdapter.getFilter().filter(myText);
            }
        });
        lookUpDialog.show();
    }

    public int getIndexOfProductIntrested(
            ArrayList<LookUpDataValues> lookUpProdIntrestedList,
            String selectedFromList) {
        // Returns the index of the first entry whose trimmed name equals the text, ignoring case,
        // or -1 when none does.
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
        sendData = new JSONObject();
        isInternetPresent = connectionDetector.isConnectingToInternet();
        // Offline, nothing is sent, and sendJsonData keeps the collected values for the next
        // press.
        if (!isInternetPresent) {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
            alertDialog.setPositiveButton("OK", null);
            alertDialog.show();
        } else {

            // A first attempt always goes out with checkedDuplicate "false"; only the duplicate
            // prompt sends "true".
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

            // Same first-attempt rule as the update path, but the qualify task is started.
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

                // Confirming resends the same sendJsonData with checkedDuplicate "true"; Cancel
                // sends nothing.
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

                // Confirming resends the update with checkedDuplicate "true"; Cancel sends
                // nothing.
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

    public int getIndexOfJobCategory(ArrayList<DropDownModel> dropDownList,
                                     String dropValue) {
        // Finds a dropdown entry by id, trimmed and ignoring case, and returns its index or -1.
        // The callers add one, so a missing id selects position 0.
        for (DropDownModel jobCategory : dropDownList) {
            if (jobCategory.getId().trim().equalsIgnoreCase(dropValue))
                return dropDownList.indexOf(jobCategory);
        }
        return -1;
    }

    public int getIndexOfCountry(ArrayList<DropDownModel> dropDownList,
                                 String dropValue) {
        // Finds a country by its display name, since the dialog hands back names rather than ids.
        for (DropDownModel jobCategory : dropDownList) {
            if (jobCategory.getCategory().trim().equalsIgnoreCase(dropValue))
                return dropDownList.indexOf(jobCategory);
        }
        return -1;
    }

    /**
     * Adds a blank email row at the end of emailRL. The row's children are the input, the opt icon
     * and the remove icon, with the input first as the collection loops expect. The input is added
     * to allViewInstance and emailViewInstance, and an "emailN" placeholder to emailIdsArray.
     */
    @SuppressLint("ResourceType")
    public void addEmailField() {
        RelativeLayout mainRL =new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams mainRLParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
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
        // Id 1000 anchors the remove icon's LEFT_OF rule inside this row.
        emailOptImage.setId(1000);
        emailOptImage.setTag("email");
        emailOptImage.setLayoutParams(emailOptInParams);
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
        // Tagged with emailRL's child count before the row is added, which is the row's index in
        // emailRL; tags are not renumbered when another row is removed.
        minusIcon.setTag(this.emailRL.getChildCount());
        minusIcon.setPadding(10, 10, 20, 20);

        mainRL.addView(emailDetailsET);
        mainRL.addView(emailOptImage);
        mainRL.addView(minusIcon);
        this.emailRL.addView(mainRL,this.emailRL.getChildCount());
        allViewInstance.add(emailDetailsET);
        emailViewInstance.add(emailDetailsET);
        // The placeholder number is the array's length before the put: with ids [5, 7] the new
        // entry is "email2".
        emailIdsArray.put("email" + emailIdsArray.length());

        int emailCount = emailRL.getChildCount();

        minusIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Removing a row drops its input from both view lists and removes the
                // emailIdsArray entry at the row's tag.
                emailRL.removeView((ViewGroup) v.getParent());
                allViewInstance.remove(emailDetailsET);
                emailViewInstance.remove(emailDetailsET);
                int tag = Integer.parseInt(v.getTag().toString());
                emailIdsArray.remove(tag);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the QualifyLeadActivity launch. A RESULT_OK with result "0" sets
        // LeadsList.fromCreateLeadORUpdateLeadScreen and closes the activity; other results leave
        // the screen open.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("result");
                if(result.equals("0")) {
                    LeadsList.fromCreateLeadORUpdateLeadScreen = true;
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Adds an email row for a loaded entry. The string is a JSON array whose element 0 is the
     * address and element 2 is the opt flag. "0" gives the opt-in icon and tag "email"; any other
     * flag gives the opt-out icon and tag "noEmail", which the handlers turn into 1.
     */
    @SuppressLint("ResourceType")
    public void addEmailField(String emailValue) {

        String emailText = null;
        String checkMail=null;

        try {
            JSONArray jsonArray = new JSONArray(emailValue);
            emailText = jsonArray.get(0).toString();
            checkMail=jsonArray.get(2).toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RelativeLayout rl = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rlParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParas.setMargins(0, 30, 0, 0);
        rl.setLayoutParams(rlParas);


        RelativeLayout.LayoutParams eTLParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextInputLayout tiL = new TextInputLayout(getActivity());
        final TextInputEditText eT = new TextInputEditText(getActivity());
        tiL.setLayoutParams(eTLParas);
        eT.setLayoutParams(eTLParas);

        eT.setText(emailText);

        RelativeLayout.LayoutParams emailIconParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView emailIcon = new ImageView(getActivity());
        emailIcon.setId(1000);
        emailIcon.setLayoutParams(emailIconParas);
        emailIconParas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        emailIconParas.addRule(RelativeLayout.CENTER_VERTICAL);
        emailIcon.setPadding(10, 10, 20, 10);
        if(checkMail.equalsIgnoreCase("0"))
        {
            emailIcon.setImageResource(R.drawable.email_icon);
            emailIcon.setTag("email");

        }
        else
        {
            emailIcon.setImageResource(R.drawable.no_email);
            emailIcon.setTag("noEmail");
        }


        emailOptViews.add(emailIcon);
        emailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getTag().toString().equalsIgnoreCase("email"))
                {
                    ImageView img=(ImageView)v;
                    img.setTag("noEmail");
                    img.setImageResource(R.drawable.no_email);
                }
                else {
                    ImageView img=(ImageView)v;
                    img.setTag("email");
                    img.setImageResource(R.drawable.email_icon);
                }
            }
        });

        RelativeLayout.LayoutParams minusIconParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        minusIcon = new ImageView(getActivity());
        minusIcon = new ImageView(getActivity());
        minusIcon.setLayoutParams(minusIconParas);
        // 1000 is the id of this row's opt icon, so the remove icon sits to its left.
        minusIconParas.addRule(RelativeLayout.LEFT_OF, 1000);
        minusIconParas.addRule(RelativeLayout.CENTER_VERTICAL);
        minusIcon.setBackgroundResource(R.drawable.delete_icon);
        int childCount = emailRL.getChildCount();
        // The row's index in emailRL. For loaded rows this is also the index of the row's server
        // id in emailIdsArray: the second loaded address is row 1 and id 1.
        minusIcon.setTag(childCount);
        minusIcon.setPadding(10, 10, 20, 20);

        rl.addView(eT);

        rl.addView(minusIcon);
        rl.addView(emailIcon);

        emailRL.addView(rl, emailRL.getChildCount());


        emailRL.getChildCount();



        minusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emailRL.removeView((ViewGroup) v.getParent());
                // Removes the row's input from allViewInstance and its id from emailIdsArray at
                // the tagged index.
                allViewInstance.remove(eT);
                int tag = Integer.parseInt(v.getTag().toString());
                emailIdsArray.remove(tag);
            }
        });
    }

    /**
     * Sends sendJsonData to "leads/update" as a qualify request and, on success, opens
     * QualifyLeadActivity with the parsed result.
     */
    private class showQualifyeLeadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Stays "Unavailable" unless both the status code and the model report success; an
            // exception also leaves it unchanged.
            String networkAvailable = "Unavailable";

            try {
                String url = ServiceUrls.Url + "leads/update";
                String key = CRMSharedPreferences.getAccessToken(getActivity());
                String userId = CRMSharedPreferences.getUserId(getActivity());


                String response = CustomHttpClient.executeQualifyHttpPost(url, key, userId, sendJsonData, true, checkedDuplicate);
                Log.e("Leads update response:", response);


                JSONObject jsonObject = new JSONObject(response);
                // A missing statuscode or message becomes an empty string.
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.get("statuscode").toString();
                saveAlertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();

                // duplicateFields is joined with commas, so ["Email","Phone"] gives "Email,Phone".
                // The text is reset only when the key is present, so a response without it leaves
                // the previous value.
                if (!jsonObject.isNull("duplicateFields")) {
                    duplicateFileds = "";
                    JSONArray duplicateValArray = jsonObject.getJSONArray("duplicateFields");
                    for (int i = 0; i < duplicateValArray.length(); i++) {
                        duplicateFileds = duplicateFileds + duplicateValArray.get(i);
                        if (i != duplicateValArray.length() - 1) {
                            duplicateFileds += ",";
                        }
                    }
                }
                if (statusCode.equalsIgnoreCase("200")) {
                    qualifyLeadDataModel = new QualifyLeadDataModel(response);
                    if (qualifyLeadDataModel.getStatus().equalsIgnoreCase("success") && qualifyLeadDataModel.getStatusCode().equalsIgnoreCase("200")) {
                        networkAvailable = "success";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return networkAvailable;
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
                Intent intent = new Intent(getActivity(), QualifyLeadActivity.class);
                Bundle bundle = new Bundle();
                Gson gson = new Gson();
                // The lead's date format is copied into the model before Gson serialises it for
                // QualifyLeadActivity, whose result comes back to onActivityResult with request
                // code 1.
                qualifyLeadDataModel.setDateformat(editLeadDataModel.getDateformat().toString());
                bundle.putString("qualifyFormData", gson.toJson(qualifyLeadDataModel));
                bundle.putString("leadId", leadId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            } else if (result.equalsIgnoreCase("Fail") && qualifyLeadDataModel.getStatusCode().equalsIgnoreCase("500")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(qualifyLeadDataModel.getErrorsList().get(0));
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(qualifyLeadDataModel.getMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                // On failure, a message equal to the server's deduplicate question opens the
                // confirm prompt. Otherwise the alert shows the duplicates joined with the
                // message, or the message alone, or respErrMessage. This task does not set
                // respErrMessage, so it holds whatever the last update or shift task left.
                if (saveAlertMessage != null && saveAlertMessage.equalsIgnoreCase("Are you sure you want to create the record with deduplicate field ?")) {
                    showQualifydeDuplicateAlert(saveAlertMessage);
                } else if (!duplicateFileds.isEmpty()) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(duplicateFileds + saveAlertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else {

                    alertDialog.setTitle("Alert");
                    if (saveAlertMessage != null && !saveAlertMessage.isEmpty())
                        alertDialog.setMessage(saveAlertMessage);
                    else
                        alertDialog.setMessage(respErrMessage);

                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Sends sendJsonData to "leads/update" with the duplicate flag and reports the result; on
     * success the screen closes after the user taps Ok.
     */
    private class updateLeadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String networkAvailable = "Unavailable";

            try {
                String url = ServiceUrls.Url + "leads/update";
                String key = CRMSharedPreferences.getAccessToken(getActivity());
                String userId = CRMSharedPreferences.getUserId(getActivity());
                String response = CustomHttpClient.executeDeDuplicateHttpPost(url, key, userId, sendJsonData, checkedDuplicate);
                Log.e("Leads update response:", response);

                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.get("statuscode").toString();

                if (!jsonObject.isNull("duplicateFields")) {
                    duplicateFileds = "";
                    JSONArray duplicateValArray = jsonObject.getJSONArray("duplicateFields");
                    for (int i = 0; i < duplicateValArray.length(); i++) {
                        duplicateFileds = duplicateFileds + duplicateValArray.get(i);
                        if (i != duplicateValArray.length() - 1) {
                            duplicateFileds += ",";
                        }
                    }
                }
                // Every message in fieldErrors is appended followed by a newline, so an email key
                // holding two messages gives the first, a newline, the second and another newline.
                respErrMessage = "";
                if (!jsonObject.isNull("fieldErrors")) {
                    JSONObject object = jsonObject.getJSONObject("fieldErrors");
                    Iterator iterator = object.keys();
                    while (iterator.hasNext()) {
                        String entry = (String) iterator.next();
                        JSONArray jsonArray = (JSONArray) object.get(entry);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            respErrMessage = (respErrMessage + jsonArray.get(i)) + "\n";
                        }
                    }
                }
                alertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();
                if (statusCode.equalsIgnoreCase("200")) {
                    saveLeadDataModel = new SaveLeadDataModel(response);
                    if (saveLeadDataModel.getStatusCode().equalsIgnoreCase("200")) {
                        if (saveLeadDataModel.getStatus().equalsIgnoreCase("success"))
                            networkAvailable = "success";

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return networkAvailable;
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
            // Ok sets LeadsList.fromCreateLeadORUpdateLeadScreen and finishes the activity.
            if (result.equalsIgnoreCase("Success")) {

                alertDialog.setTitle("Success");
                alertDialog.setMessage(saveLeadDataModel.getMessage());
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LeadsList.fromCreateLeadORUpdateLeadScreen = true;
                        getActivity().finish();

                    }
                });
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(saveLeadDataModel.getStatus());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (result.equalsIgnoreCase("Unavailable")) {
                // Messages are chosen in this order: the deduplicate question opens the confirm
                // prompt, then duplicate fields with the message, then field errors, then the
                // message alone.
                if (alertMessage != null && alertMessage.equalsIgnoreCase("Are you sure you want to create the record with deduplicate field ?")) {
                    showdeDuplicateAlert(alertMessage);
                } else if (!duplicateFileds.isEmpty()) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(duplicateFileds + alertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else if (respErrMessage != null && !respErrMessage.isEmpty()) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(respErrMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(alertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Posts shiftEmpJsonObj to "shiftEmployeeRecords" to reassign the lead and reports the server
     * message.
     */
    private class ShiftEmpTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String response = "";
            String status = "Unavailable";
            try {
                String url = ServiceUrls.Url + "shiftEmployeeRecords";
                String accesskey = CRMSharedPreferences.getAccessToken(getActivity());
                String userId = CRMSharedPreferences.getUserId(getActivity());


                response = CustomHttpClient.shiftEmpHttpPost(url, accesskey, userId, shiftEmpJsonObj);
                System.out.println("SignIn response data...............................  " + response);
                JSONObject jsonObj = new JSONObject(response);

                String statusCode = jsonObj.isNull("statuscode") ? "" : jsonObj.get("statuscode").toString();
                // The server message feeds the failure alert, and field errors are joined one per
                // line as a fallback.
                fieldErrorMessage = jsonObj.isNull("message") ? "" : jsonObj.getString("message");
                respErrMessage = "";
                if (!jsonObj.isNull("fieldErrors")) {
                    JSONObject object = jsonObj.getJSONObject("fieldErrors");
                    Iterator iterator = object.keys();
                    while (iterator.hasNext()) {
                        String entry = (String) iterator.next();
                        JSONArray jsonArray = (JSONArray) object.get(entry);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            respErrMessage = respErrMessage + jsonArray.get(i) + "\n";
                        }
                    }
                }
                // Only status 200 counts as success, and its message becomes the text of the
                // success alert.
                if (statusCode.equalsIgnoreCase("200")) {

                    JSONObject jsonObj1 = new JSONObject(response);
                    updateAlertMessage = jsonObj1.get("message").toString();

                    status = "success";
                    return status;

                } else {
                    status = "Unavailable";
                    return status;
                }

            } catch (Exception e) {
                e.printStackTrace();
                status = "Unavailable";
                return status;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(updateAlertMessage);
                // setCancelable(false) stays on the shared builder, so later alerts from it cannot
                // be dismissed with Back either.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // OK opens MainActivity with opening_fragment set to "Leads".
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("opening_fragment", "Leads");
                        startActivity(intent);
                    }
                });
                alertDialog.show();

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (result.equalsIgnoreCase("Invalid")) {
                System.out.println("inside dialog");

                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Exception in Loading Xml")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (result.equalsIgnoreCase("Unavailable")) {
                System.out.println("inside dialog");
                // This branch sets no title, so the alert keeps the title from the builder's
                // previous use.
                if (fieldErrorMessage != null && !fieldErrorMessage.isEmpty()) {
                    alertDialog.setMessage(fieldErrorMessage);
                } else {
                    alertDialog.setMessage(respErrMessage);
                }

                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            }

        }

    }

    /**
     * List adapter for the assignee dialog, with a name-prefix filter. The filter replaces
     * assignedList with its results, so positions and counts refer to the visible rows. The
     * unfiltered list is kept in the fragment's mOriginalValues.
     */
    public class AssignedListAdapter extends BaseAdapter implements Filterable {
        private Context context;
        private List<AssignedToModel> assignedList;
        public AssignedListAdapter(Context context,  List<AssignedToModel> assignedList) {
            this.assignedList = assignedList;
            mOriginalValues = null;
            this.context = context;

        }
        @Override
        public int getCount() {
            return assignedList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null, and getItemId returns 0, so callers read rows through assignedList
            // rather than getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;

            // Rows reuse a recycled view and its ViewHolder from the tag, so findViewById runs
            // only when a row is first inflated.
            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                view = layoutInflater.inflate(R.layout.update_assignedto_list, parent, false);
                holder.empNameTV = (TextView) view.findViewById(R.id.empNameValue);
                holder.empIdTV = (TextView)view.findViewById(R.id.empIdValue);
                holder.roleNameTV = (TextView) view.findViewById(R.id.roleNameValue);
                holder.teamNameTV = (TextView) view.findViewById(R.id.teamValue);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            holder.empNameTV.setText(assignedList.get(position).getEmpName());
            holder.empIdTV.setText(assignedList.get(position).getEmpId());
            holder.teamNameTV.setText(assignedList.get(position).getTeamName());
            holder.roleNameTV.setText(assignedList.get(position).getRoleName());

            return view;
        }

        private class ViewHolder {

            TextView empNameTV,empIdTV,roleNameTV,teamNameTV;
        }

        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    assignedList = (ArrayList<AssignedToModel>) results.values; // has the filtered values
                    notifyDataSetChanged();  // notifies the data with new filtered values
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                    ArrayList<AssignedToModel> FilteredArrList = new ArrayList<AssignedToModel>();

                    // Captured on each adapter's first filter pass. After publishResults narrows
                    // assignedList, later passes still match against this first list rather than
                    // the narrowed one.
                    if (mOriginalValues == null) {
                        mOriginalValues = assignedList; // saves the original data in mOriginalValues
                    }

                    // An empty constraint returns the full assigned-to list, otherwise names are matched by prefix
                    if (constraint == null || constraint.length() == 0) {

                        // set the Original result to return
                        results.count = mOriginalValues.size();
                        results.values = mOriginalValues;
                    } else {
                        // A name matches when it starts with the lower-cased text, ignoring case:
                        // for "an", Ann and anna match and Bob does not.
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++)
                        {
                            String data = mOriginalValues.get(i).getEmpName();
                            if (data.toLowerCase().startsWith(constraint.toString()))
                            {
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
            return filter;
        }
    }

    /**
     * Fetches the lead from "leads" with the lead id, parses it in the background, caches the raw
     * JSON in OfflineDB and then builds the form.
     */
    private class GetLeadsEditTask extends AsyncTask<Void,Void,String> {

        @Override
        protected String doInBackground(Void... params) {

            String status="";
            try {

                editLeadresponse = CustomHttpClient.httpGet(ServiceUrls.Url+"leads", CRMSharedPreferences.getAccessToken(getActivity()),CRMSharedPreferences.getUserId(getActivity()) , leadId);

                Log.e("Leads edit response:", editLeadresponse);

                // An empty response is reported as "Unavailable"; parse errors land in the catch
                // with the same result.
                if (status.equalsIgnoreCase("Unavailable") || editLeadresponse.equals("")) {

                    status = "Unavailable";
                } else {

                    editLeadDataModel = new EditLeadDataModel(editLeadresponse);
                    status = "success";
                }

            }catch (Exception e){
                e.printStackTrace();

                status = "Unavailable";
            }
            return status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
                if (response.equalsIgnoreCase("Success")){

                    // The row for this lead is updated when it exists and inserted otherwise, both
                    // marked "online", so the offline path can rebuild the form later.
                    Cursor cursor=offlineDB.getSavedLead(Integer.parseInt(leadId));
                    if (cursor!=null){
                        if (cursor.getCount()>0){
                            offlineDB.updateSaveLead(Integer.parseInt(leadId),editLeadresponse,"online");
                        }else{
                            offlineDB.insertSaveLead(Integer.parseInt(leadId),editLeadresponse,"online");
                        }
                        cursor.close();
                    }
                    setLeadsDataToUI();


                }else if (response.equalsIgnoreCase("Fail")){

                    alertDialog.setTitle("Alert");

                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }else if (response.equalsIgnoreCase("Unavailable")){
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Service Temporarily Unavailable");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }

        }
    }

    /**
     * Fetches one page of the current lookup from dynamicString at lookupOffset for the Leads
     * module, then either opens the dialog or appends the page.
     */
    private class GetOppCreateLookUpTask extends AsyncTask<Void,Void,String> {

        @Override
        protected String doInBackground(Void... params) {

            String status="";
            try {

                String responseString = CustomHttpClient.httpGetCampaign(ServiceUrls.Url+dynamicString, lookupOffset,CRMSharedPreferences.getAccessToken(getActivity()),CRMSharedPreferences.getUserId(getActivity()),"Leads");
                JSONObject jsonObject1 = new JSONObject(responseString);
                // Paging values are read from the raw JSON first, and a missing campaignsCount
                // becomes "0".
                lookupOffset = jsonObject1.isNull("offset") ? "" : jsonObject1.getString("offset");
                lookUpSize = jsonObject1.isNull("totalSize") ? "" : jsonObject1.getString("totalSize");
                campaingsCount = jsonObject1.isNull("campaignsCount") ? "0" : jsonObject1.getString("campaignsCount");
                Log.e("Leads edit response:", responseString);

                // An empty body already fails in the JSONObject constructor above and returns
                // "Unavailable" through the catch.
                if (responseString.equalsIgnoreCase("Unavailable") || responseString.equals("")) {

                    status = "Unavailable";
                } else {

                    // The model parses the same response for the lookup named by lookUpText;
                    // success needs status code 200 and status "success".
                    lookUpDataModel = new LookUpDataModel(responseString,lookUpText);
                    if (lookUpDataModel.getStatusCode().equalsIgnoreCase("200") && lookUpDataModel.getStatus().equalsIgnoreCase("success")) {
                        status = "success";
                    } else {
                        status = "Fail";
                    }
                }
            }catch (Exception e){
                e.printStackTrace();

                status = "Unavailable";
            }
            return status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();

            // The model's offset and size replace the raw values just read.
            if (lookUpDataModel!=null){
                lookupOffset=lookUpDataModel.getLookupOffset();
                lookUpSize=lookUpDataModel.getLookUpSize();
            }

            if (response.equalsIgnoreCase("Success")){

                // The more button is hidden once the offset equals the total: campaignsCount for
                // campaigns and lookUpSize for the other two. For example, offset 20 of 45 keeps
                // it visible.
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {


                    int lookUpOffsetInt =Integer.valueOf(lookupOffset);
                    int campaingsCountInt = Integer.valueOf(campaingsCount);


                    if (lookUpOffsetInt==campaingsCountInt){
                        if (moreBtn!=null){
                            moreBtn.setVisibility(View.GONE);
                        }

                    }else{
                        if (moreBtn!=null){
                            moreBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }else if (lookUpText.equalsIgnoreCase("Assigned To1")){
                    if (Integer.valueOf(lookupOffset).intValue()==Integer.valueOf(lookUpSize).intValue()){
                        if (moreBtn!=null){
                            moreBtn.setVisibility(View.GONE);
                        }

                    }else{
                        if (moreBtn!=null){
                            moreBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }

                else if (lookUpText.equalsIgnoreCase("Product Interested")){
                    if (Integer.valueOf(lookupOffset).intValue()==Integer.valueOf(lookUpSize).intValue()){
                        if (moreBtn!=null){
                            moreBtn.setVisibility(View.GONE);
                        }

                    }else{
                        if (moreBtn!=null){
                            moreBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // morebtnClicked picks between building a new dialog and appending to the open
                // one.
                if (!morebtnClicked) {

                    createLookUpDialog();
                } else {
                    addItemsToLookUp();
                }

            }else if (response.equalsIgnoreCase("Fail")){

                alertDialog.setTitle("Alert");
                alertDialog.setMessage(lookUpDataModel.getMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }else if (response.equalsIgnoreCase("Unavailable")){
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Service Temporarily Unavailable");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            }

        }
    }

    /**
     * Fetches a lookup page from the endpoint that matches lookUpText, using the Opportunity
     * module, and updates the more button; only an "Owner" lookup appends employees to the open
     * list.
     */
    private class GetOppCreateLookUpScrollTask extends AsyncTask<Void,Void,String> {

        @Override
        protected String doInBackground(Void... params) {

            String status="";
            String responseString="";
            String lookUpStr=null;
            try {

                if (lookUpText.equalsIgnoreCase("Campaign Name")){
                    lookUpStr="campaignLookup";
                }else if (lookUpText.equalsIgnoreCase("Account")){
                    lookUpStr="accountLookup";
                }else if (lookUpText.equalsIgnoreCase("Product Interested")){
                    lookUpStr="productLookup";
                }else if (lookUpText.equalsIgnoreCase("Assigned To1")||lookUpText.equalsIgnoreCase("Assigned To")){
                    lookUpStr="getAllEmployeeDetByCompanyId";
                }else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")){
                    lookUpStr="productLookup";
                }else{

                    System.out.println("Url error");
                }
                responseString = CustomHttpClient.httpGetCampaign(ServiceUrls.Url+lookUpStr, lookupOffset,CRMSharedPreferences.getAccessToken(getActivity()),CRMSharedPreferences.getUserId(getActivity()),"Opportunity");


                Log.e("Leads edit response:", responseString);

                JSONObject jsonObject1 = new JSONObject(responseString);
                String statusCode=jsonObject1.isNull("statuscode")?"":jsonObject1.getString("statuscode");
                erroMessage=jsonObject1.isNull("message")?"":jsonObject1.getString("message");
                lookupOffset=jsonObject1.isNull("offset")?"":jsonObject1.getString("offset");
                // A missing totalSize becomes "0", which hides the more button.
                lookUpSize=jsonObject1.isNull("totalSize")?"0":jsonObject1.getString("totalSize");

                if (statusCode.equalsIgnoreCase("200")){
                    lookUpDataModel = new LookUpDataModel(responseString,lookUpText);
                    status = "success";

                }else {
                    status = "Unavailable";
                }
            }catch (Exception e){
                e.printStackTrace();

                status = "Unavailable";
            }
            return status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();


            if (response.equalsIgnoreCase("Success")){



                // The button shows only while the offset is below a non-zero total: offset 20 of
                // 45 shows it, and 45 of 45 hides it.
                if (Integer.valueOf(lookUpSize)==0){
                    moreBtn.setVisibility(View.GONE);
                }else{
                    if (Integer.valueOf(lookupOffset)<Integer.valueOf(lookUpSize)) {
                        moreBtn.setVisibility(View.VISIBLE);
                    }else{
                        moreBtn.setVisibility(View.GONE);
                    }
                }


                if (lookUpText.equalsIgnoreCase("Owner")&&assignedToList!=null) {
                    employeeList.addAll(lookUpDataModel.getEmployeeList());
                    assignedListAdapter.notifyDataSetChanged();
                }

            }else if (response.equalsIgnoreCase("Fail")){

                alertDialog.setTitle("Alert");

                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }else if (response.equalsIgnoreCase("Unavailable")){
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            }

        }
    }

    /**
     * Posts to "leads/delete/" plus the lead id and closes the screen when the server confirms.
     */
    private class DeleteListItemTask extends AsyncTask<String,Void,String> {

        protected String doInBackground(String... urls) {

            String status = "";


            try {

                String response = CustomHttpClient.executeDeleteListItemPost(ServiceUrls.Url + "leads/delete/" + leadId, CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()));

                JSONObject jsonObject = new JSONObject(response);

                // getString throws when statuscode is missing, and the catch then reports
                // "Unavailable". erroMessage is read only after the status code, so in that case
                // it still holds its earlier value.
                String statusCode = jsonObject.getString("statuscode");
                erroMessage=jsonObject.isNull("message")?"":jsonObject.getString("message");
                Log.e("Delete lead res:", response);



                if (statusCode.equalsIgnoreCase("200")){


                    deleteDataModel = new DeleteDataModel(response);

                    // Success needs status code 200 and status "success"; a 200 with any other
                    // status is "Fail".
                    if (deleteDataModel.getStatusCode().equalsIgnoreCase("200")&&deleteDataModel.getStatus().equalsIgnoreCase("success")){

                        status="success";
                    }else{

                        status="Fail";
                    }



                }else{
                    status="Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();

                status = "Unavailable";
            }

            return status;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }


        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

            progressDialog.dismiss();

            if (jsonStr.equalsIgnoreCase("Success")){


                alertDialog.setTitle("Success");
                alertDialog.setMessage(deleteDataModel.getMessage());
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // Ok sets LeadsList.fromCreateLeadORUpdateLeadScreen and finishes the
                        // activity, as the update task does.
                        LeadsList.fromCreateLeadORUpdateLeadScreen = true;
                        getActivity().finish();
                    }
                });
                alertDialog.show();

            }else if (jsonStr.equalsIgnoreCase("Fail")){
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(deleteDataModel.getStatus());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (jsonStr.equalsIgnoreCase("Unavailable")){

                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }
}
