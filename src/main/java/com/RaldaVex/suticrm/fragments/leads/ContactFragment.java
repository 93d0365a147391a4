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

public class ContactFragment extends Fragment {

    JSONArray jsonArray, emailArray, titleArray;
    LinearLayout linearLayout;
    TextInputEditText textInputEditText, countryEditText, clickedlookupstextInputEditText, emailEditText;
    TextInputLayout countryTextInputLayout, emailTextInputLayout;
    private LinearLayout emailRL;
    ArrayList<LeadsInformationModel> eidtLeadsInformationList;
    MaterialSpinner materialSpinner;
    Calendar myCalendar = Calendar.getInstance();
    CustomSpinnerAdapter spinnerAdapter;
    DatePickerDialog datePickerDialog;
    TextView popUpHeaderTV, titleView;
    EditLeadDataModel editLeadDataModel;
    AlertDialog.Builder alertDialog, deletealertDialog;
    ProgressDialog progressDialog;
    ImageView addEmail, removeEmail;
    ArrayList<View> allViewInstance, sectionViews;
    ArrayList<View> emailViewInstance;
    ArrayList<View> addresssList;
    ListView listView;
    ArrayAdapter adapter = null;
    String[] countryArray, countryIdsArray;
    ArrayList<ArrayList<View>> viewList = new ArrayList<ArrayList<View>>();
    ArrayList<ArrayList<View>> sectionviewList = new ArrayList<ArrayList<View>>();
    JSONObject jsonObjectTotalleadDetails, titlesJsonObject, newlyAddedDropdownMap, shiftEmpJsonObj;
    JSONObject sendJsonData = new JSONObject();
    ArrayList<View> emailOptViews;
    JSONArray emailIdsArray = new JSONArray();
    ArrayList<DropDownModel> primeryCountryList, industryTypeList, leadSourceList, companyTypeList, activitiesList, revenueList, noOfEmployeeList;
    ArrayList<DropDownModel> leadStatusList, arrayList, emailIds;
    CustomSpinnerAdapter primaryCountriesSpinnerAdapter, leadStatusSpinnerAdapter, industryTypeSpinnerAdapter, leadSourceSpinnerAdapter;
    CustomSpinnerAdapter companyTypeSpinnserAdapter, activitiesSpinnserAdapter, revenueSpinnerAdapter, noOfEmployeeSpinnerAdapter;
    Button updateBtn, deleteBtn, qualifyBtn, moreBtn;
    boolean readAndWrite;
    SearchableAdapter searchableAdapter;
    ConnectionDetector connectionDetector;
    OfflineDB offlineDB;
    boolean isInternetPresent, showDelteButton;
    int a, isEmailToggleOn;
    JSONObject sendData;
    Typeface robotoFontStyle;
    String saveAlertMessage, deleteAlertMessage, updateAlertMessage;
    LookUpDataModel lookUpDataModel;
    String campaignFieldId, productFieldId,
            lookUpFieldId, erroMessage, respErrMessage, selectedCategoryId, assignedFieldId, employeeId,
            selectedassignedText, selectedDropDownItem, fieldErrorMessage, selectedRadioButton;
    AssignedListAdapter assignedListAdapter;
    SaveLeadDataModel saveLeadDataModel;
    QualifyLeadDataModel qualifyLeadDataModel;
    ArrayList<LookUpDataValues> campaignList, prodcutIntList;
    ArrayList<LookUpDataValues> employeeList;
    ArrayList<View> collapseExpandImage;
    List<AssignedToModel> mOriginalValues;
    List<AssignedToModel> assignedToList;
    LinearLayout mainLayout, buttonsLayout, hideAndviewLayout;
    String alertMessage = "", lookUpSize, campaignId = "", accountId = "", assignId = "",
            campaignscount, selectedAssignedToLookupId = "", selectedCampaignLookupId =
            "", selectedProductLookupId = "", lookUpId[] = new String[1000];
    boolean qualifyButtonClicked = false, morebtnClicked;
    ImageView minusIcon = null;
    View emailView, titleText;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+", dynamicString;
    String selectedCountryId = "", campaingsCount,
            productDetId = "", moduleName, fieldId, title, checkedDuplicate, checkedQualifyDuplicate;
    DeleteDataModel deleteDataModel;
    String lookupOffset = "0", lookUpText;
    boolean showNotesDeleteBtn, showCallLogText, showEmailText, showTaskText, showEventsText;
    String editLeadresponse = "", duplicateFileds = "";
    String leadId;

    /**
     * Android recreates fragments through the no-argument constructor, so a value passed here does
     * not survive recreation. onCreateView reads the id again for that reason.
     */
    public ContactFragment(String leadId) {
        this.leadId = leadId;
    }

    /**
     * The framework needs this public no-argument constructor to re-instantiate the fragment after
     * a configuration change or process restore.
     */
    public ContactFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_fragment, container, false);
        // The builders and dialogs take the activity as context, which is only available while the
        // fragment is attached.
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        this.alertDialog = alertDialog;
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(getActivity());
        this.deletealertDialog = alertDialog2;
        ProgressDialog progressDialog2 = new ProgressDialog(getActivity());
        this.progressDialog = progressDialog2;
        progressDialog2.setIndeterminate(false);
        // Keeps the progress dialog open when the user taps outside it.
        this.progressDialog.setCanceledOnTouchOutside(false);
        // Every list is recreated on each onCreateView, so a view rebuilt from the back stack
        // starts with empty dropdown data.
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
        // This always overwrites any id passed to the constructor with the "leadId" extra of the
        // host activity's intent. If the intent carries no extras at all, getExtras() returns null
        // and this line throws.
        this.leadId = getActivity().getIntent().getExtras().getString("leadId");
        this.offlineDB = new OfflineDB(getActivity());

        this.addresssList = new ArrayList<>();
        InitializeUI(view);
        // Click handlers are wired only after InitializeUI has assigned the button fields they
        // use.
        UIOnclickActions();
        return view;
    }

    public void InitializeUI(View view) {
        // createFromAsset throws a RuntimeException if this font file is missing from assets.
        robotoFontStyle = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf");
        mainLayout = (LinearLayout) view.findViewById(R.id.editLeadMainLayout);
        buttonsLayout = (LinearLayout) view.findViewById(R.id.buttonsLayout);
        updateBtn = (Button) view.findViewById(R.id.updateLead);
        deleteBtn = (Button) view.findViewById(R.id.deleteLead);
        qualifyBtn = (Button) view.findViewById(R.id.qualifyLead);
        // The title view belongs to the activity's toolbar rather than this fragment's layout, so
        // it is looked up on the activity.
        titleText = getActivity().findViewById(R.id.editLead_toolbar_title);
        // This runs last, after the layout and buttons are bound, so any work it starts can find
        // those views.
        setRequestObjectForEditLead();
    }
}
