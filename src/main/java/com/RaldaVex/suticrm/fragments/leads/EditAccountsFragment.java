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

public class EditAccountsFragment extends Fragment implements View.OnClickListener {


    View view;

    AlertDialog.Builder alertDialog;
    String alertMessage;
    ProgressDialog progressDialog;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    LinearLayout mainLayout;

    String lookUpSize;
    JSONObject shiftEmpJsonObj, newlyAddedDropdownMap;
    JSONArray titleArray;
    JSONObject titlesJsonObject;
    JSONArray jsonArray;

    LinearLayout shippingLinearLayout;

    int addressPos;
    JSONObject jsonObjectTotalOppDetails;
    private EditOppDataModel editOpportunityDataModel;
    EditAccountDataModel editAccountDataModel;

    String deleteAlertMessage, updateAlertMessage;

    LookUpDataModel lookUpDataModel;
    ArrayList<OppInformationModel> editOppInformationList, eidtLeadsInformationList;

    ArrayList<DropDownModel> companyTypeList, industryTypeList,
            leadStatusList, contactRefList, noOfEmployeeList, pipeLineList, primeryCountryList,
            shippingCountryList, defaultList, arrayList, billingCountryList, activitiesList, revenueList, currenciesMapList;
    ArrayList<LookUpDataValues> accountList, campaignList, prodcutIntList, employeeList;
    AssignedListAdapter assignedListAdapter;
    List<AssignedToModel> assignedToList, mOriginalValues;

    // spinner adapters
    CustomSpinnerAdapter spinnerAdapter, companyTypeSpinnserAdapter, industryTypeSpinnerAdapter,
            leadStatusSpinnerAdapter, contactRefSpinnerAdapter, noOfEmployeeSpinnerAdapter,
            pipeLineSpinnerAdapter, primaryCountriesSpinnerAdapter, shippingCountrySpinnerAdapter,
            defaultSpinnerAdapter, billingCoutrySpinnerAdapter, activitiesSpinnserAdapter, revenueSpinnerAdapter, currenciesMapListAdapter;

    ArrayAdapter adapter = null;
    String lookUpText = null;
    MaterialSpinner materialSpinner;
    ListView listView;

    String fieldName, fieldId, fieldErrorMessage;


    ArrayList<ArrayList<View>> sectionViewsList = new ArrayList<>();

    ArrayList<View> collapseExpandImage, allViewInstance, sectionViews = new ArrayList<>();
    String selectedDropDownItem = "";
    String leadId;

    /**
     * There are exactly 1000 slots, so any index of 1000 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] lookUpId = new String[1000];


    String errorMessage, erroMessage, title, singleSelectedItemId, checkedDuplicate, respErrMessage;

    ArrayList<View> billingCountryView = new ArrayList<>();

    Button saveCreateOppbtn, moreBtn, updateOppbtn;
    TabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout deleteBtnLL, updateBtnLL;

    int assignedEmployeeId = 0;
    boolean isComingFromOnClick;

    List<String> lookUpIdsList = new ArrayList<>();


    TextInputEditText textInputEditText, countryEditText, emailEditText, alternateCountryET;
    CheckBox sameAddressCB;
    Toolbar toolbar;
    TextView deleteButton, updateButton, dynamicTextView;
    TextView plusIconAddtextView, popUpHeaderTV;


    String campaignId = "", accountId = "", assignId = "";
    String lookupOffset = "0";
    String selectedCountryId = "", selectedAlternateCountryId = "";
    JSONObject sendJsonData = new JSONObject();
    JSONArray emailArray = new JSONArray();

    ImageView addEmail, removeEmail, plusIcon;

    private LinearLayout dealSizeRL;
    private RelativeLayout productLayout;
    RelativeLayout emailRL;

    Calendar myCalendar = Calendar.getInstance();
    DatePickerDialog datePickerDialog;

    /**
     * This field is static, so every instance of this fragment shares it.
     */
    static int noDropDown;

    int firstArrayLength, secondArrayLength, thirdArrayLength, arrayLength, fourthArrayLength,
            fifthArrayLength;

    ArrayList<ArrayList<View>> viewList = new ArrayList<>();

    String duplicateFileds = "";
    int isEmailToggleOn;
    boolean readAndWrite, sameAddrCBChecked;

    ArrayList<View> countryViews;

    boolean showDelteButton, showTaskText, showEventsText, showCallLogText, showNotesDeleteBtn;

    CreateOppDataModel createOppDataModel, opportunityDataModel;
    CreateLeadDataModel createLeadDataModel;
    int oppId;
    TextInputLayout emailTextInputLayout;
    View emailView;

    OfflineDB offlineDB;

    private boolean _hasLoadedOnce = false;


    /**
     * Android re-creates fragments through this no-argument constructor, so it has to stay public
     * and empty.
     */
    public EditAccountsFragment() {
        // Required empty public constructor

    }

    /**
     * Lint's ValidFragment check is suppressed because this constructor takes an argument. If the
     * system re-creates the fragment through the empty constructor, oppId stays 0.
     */
    @SuppressLint("ValidFragment")
    public EditAccountsFragment(int oppId) {
        this.oppId = oppId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The local view, not the field of the same name, is what gets inflated and returned.
        View view = inflater.inflate(R.layout.fragment_edit_accounts, container, false);


        alertDialog = new AlertDialog.Builder(getActivity());
        // The user has to dismiss alerts with a button; back and outside taps are ignored.
        alertDialog.setCancelable(false);

        // The detector has to exist before initilizeUI runs, because setRequestObjectForEditOpp
        // checks connectivity through it.
        connectionDetector = new ConnectionDetector(getActivity());

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // This is created before initilizeUI for the same reason: the offline branch reads from
        // it.
        offlineDB = new OfflineDB(getActivity());


        collapseExpandImage = new ArrayList<>();


        // A JSONException is only logged, and the inflated view is still returned with whatever
        // was set up before the failure.
        try {
            initilizeUI(view);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // This runs after initilizeUI, so the buttons and layouts looked up there are already
        // assigned.
        UIonClickActions();


        return view;
    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home or up arrow behaves like the back button. Returning true marks the
        // item as handled; other items fall through to the default handling.
        switch (id) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initilizeUI(View v) throws JSONException {

        mainLayout = (LinearLayout) v.findViewById(R.id.editOppMainLayout);


        updateOppbtn = (Button) v.findViewById(R.id.saveOpp);
        updateBtnLL = (LinearLayout) v.findViewById(R.id.updateBtnLL);
        deleteBtnLL = (LinearLayout) v.findViewById(R.id.deleteBtnLL);

        updateButton = (TextView) v.findViewById(R.id.updateButton);
        deleteButton = (TextView) v.findViewById(R.id.deleteButton);


        // Loading starts from onCreateView, so it runs again each time the view is re-created.
        setRequestObjectForEditOpp();


    }


    public void setRequestObjectForEditOpp() throws JSONException {

        // Connectivity is checked when this call is made, not cached from an earlier check.
        isInternetPresent = connectionDetector.isConnectingToInternet();

        // Online, the edit data comes from the server. Offline, it comes from the local database,
        // keyed by oppId.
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


}
