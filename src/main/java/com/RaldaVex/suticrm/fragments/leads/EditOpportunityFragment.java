/*
 * Shows one opportunity as an editable form that is built at run time from the server's
 * description of sections and fields, then posts updates, reassignments and deletes back to the
 * server. onCreateView starts the load: GetOppEditTask fetches the record online and
 * setOppDataToUI builds the views, or setOfflineDataToUI builds them from the copy kept in
 * OfflineDB. Each build appends one input view per field to allViewInstance in field order, and
 * groups the displayed views per section so each section can collapse. Lookup taps go through
 * onClick, then GetOppCreateLookUpTask, then createLookUpDialog, which write the user's picks into
 * shared fields. The update button runs updateFunctionality, which reads the views back by
 * position into sendJsonData, validates them and starts SaveDataTask.
 */
package com.RaldaVex.suticrm.fragments.leads;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.adapters.SearchableAdapter;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.CreateLeadDataModel;
import com.RaldaVex.suticrm.models.CreateOppDataModel;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.EditOppDataModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.models.OppInformationModel;
import com.RaldaVex.suticrm.models.OpportunityDataModel;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import com.google.gson.Gson;

import fr.ganfra.materialspinner.MaterialSpinner;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.Iterator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import com.RaldaVex.suticrm.models.OfflineOppEditModel;
import android.graphics.Color;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatTextView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Switch;
import java.text.SimpleDateFormat;
import android.os.AsyncTask;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import java.util.Collections;
import java.util.Comparator;
import android.content.Intent;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import com.RaldaVex.suticrm.MainActivity;

public class EditOpportunityFragment extends Fragment implements View.OnClickListener
{
    Toolbar toolbar;
    /**
     * One builder is shared by every dialog this fragment shows. A title, message or button set on
     * it stays until it is set again, so each use sets what it needs before show(). onCreateView
     * makes it non-cancelable, so only its buttons close it.
     */
    AlertDialog.Builder alertDialog;
    // flag for Internet connection status
    boolean isInternetPresent = false;
    ConnectionDetector connectionDetector;
    /**
     * Option lists for single-select fields, each paired with its adapter. assignValuesToDropDown
     * fills the pair that matches the id of the field being built, taking the list from
     * editOpportunityDataModel.
     */
    ArrayList<DropDownModel> noOfEmployeeList;
    CustomSpinnerAdapter noOfEmployeeSpinnerAdapter;
    MaterialSpinner materialSpinner;
    MaterialSpinner staticmaterialSpinner;
    CustomSpinnerAdapter spinnerAdapter;
    ProgressDialog progressDialog;
    Gson gson;
    LinearLayout updateBtnLL,deleteBtnLL;
    TextView updateButton;
    Button updateOppbtn;

    ArrayList<DropDownModel> revenueList;
    CustomSpinnerAdapter revenueSpinnerAdapter;

    ArrayList<DropDownModel> currencyMapList;
    CustomSpinnerAdapter currencyMapSpinnerAdapter;

    ArrayList<DropDownModel> industryTypeList;
    CustomSpinnerAdapter industryTypeSpinnerAdapter;


    ArrayList<DropDownModel> primeryCountryList;
    CustomSpinnerAdapter primaryCountriesSpinnerAdapter;


    ArrayList<DropDownModel> contactRefList;
    CustomSpinnerAdapter contactRefSpinnerAdapter;

    ArrayList<DropDownModel> defaultList;
    CustomSpinnerAdapter defaultSpinnerAdapter;



    ArrayList<DropDownModel> companyTypeList;
    CustomSpinnerAdapter companyTypeSpinnserAdapter;


    ArrayList<DropDownModel> leadStatusList;
    CustomSpinnerAdapter leadStatusSpinnerAdapter;

    ArrayList<DropDownModel> activitiesList;
    CustomSpinnerAdapter activitiesSpinnserAdapter;

    /**
     * Employees from the last assignee lookup. createLookUpDialog copies their names into the
     * dialog's name array.
     */
    ArrayList<LookUpDataValues> employeeList;

    /**
     * Input view of the field whose id is confidence. When a pipeline stage is picked,
     * GetProbabilityValuesTask writes the fetched probability id into it.
     */
    TextInputEditText probabilityET;
    TextInputEditText textInputEditText;
    /**
     * Probability id read from the last stage lookup response, or an empty string when the
     * response has none.
     */
    String probabilityValue;

    /**
     * Account lookup results. onCreateView creates this list empty because GetOppCreateLookUpTask
     * appends each page to it with addAll instead of replacing it, so it must exist before the
     * first account lookup.
     */
    ArrayList<LookUpDataValues> accountList;
    /**
     * Product lookup results. The first page replaces the list and the more button extends it.
     * updateFunctionality matches the chosen product names against it to find product ids.
     */
    ArrayList<LookUpDataValues> prodcutIntList;
    /**
     * Pipeline stages shown in the stage spinner. The selection listeners search it by category
     * text to find the stage id whose probability to load.
     */
    ArrayList<DropDownModel> pipeLineList;
    CustomSpinnerAdapter pipeLineSpinnerAdapter;

    /**
     * True only when the record allows delete and the user has delete access, both flags reading
     * y. Decides whether the delete button shows.
     */
    boolean showDelteButton=false;
    /**
     * True only when notes access, delete and delete access are all y. Saved to preferences so the
     * notes tab can show or hide its delete action.
     */
    private boolean showNotesDeleteBtn;
    //deal size calculator
    private LinearLayout dealSizeRL;



    TextView popUpHeaderTV;
    TextView textView;
    /**
     * Currency options for a single-select field whose id is currencyMap. This is separate from
     * the currency spinner placed beside the revenue total.
     */
    ArrayList<DropDownModel> currenciesMapList;
    CustomSpinnerAdapter currenciesMapListAdapter;

    /**
     * Options built in the default case of assignValuesToDropDown, from newlyAddedDropdownMap, for
     * the field being built.
     */
    ArrayList<DropDownModel> arrayList;

    ArrayList<View> hidingViews;

    /**
     * List view of the lookup dialog now on screen. The scroll task sets a fresh adapter on it
     * after each extra page loads.
     */
    ListView listView = null;

    /**
     * Text view of the account field. GetCreatePopUpTask writes the name of a newly created
     * account into it.
     */
    EditText accountTextView;
    RelativeLayout accountLayout;


    /**
     * Counts the product rows added with the plus icon during this screen's life.
     */
    int plusIconClick=0;
    /**
     * Number of extra views that deal size rows after the first place ahead of later fields in
     * allViewInstance. updateFunctionality adds it to field positions and recomputes it on every
     * update pass.
     */
    int extraDealSizeViewVar=0;


    /**
     * Title entry of the current section, read from titlesJsonObject. Element 1 of this array is
     * the label shown in the section header.
     */
    JSONArray titleArray;

    /**
     * Field array of the section now being built or read back.
     */
    JSONArray jsonArray;
    /**
     * Section titles. They are stored in the details object under the highest key, whose number
     * equals the object's length.
     */
    JSONObject titlesJsonObject = null;
    /**
     * The record's form description. Keys "1" up to length-1 hold each section's field array and
     * key length holds the titles, so every loop over sections stops one short of length().
     */
    JSONObject jsonObjectTotalOppDetails;

    /**
     * Name box of the latest add-account dialog. GetCreatePopUpTask reads the new account name
     * from it, and a pick in createLookUpDialog that matches none of the named lookups clears it.
     */
    EditText enterAccountNameET;
    AssignedListAdapter assignedListAdapter;
    String assignedToFieldValue;

    /**
     * Full employee list, captured by AssignedListAdapter's filter the first time it runs. Each
     * new adapter sets this back to null, so the next search captures that adapter's own list.
     */
    List<AssignedToModel> mOriginalValues; // Original Values

    /**
     * Employees shown in the assignee dialog. The chosen name is matched against this list to find
     * assignedId, and the scroll task appends further pages to it.
     */
    List<AssignedToModel> assignedToList;

    ImageView addEmail,removeEmail;

    RelativeLayout emailRL;

    EditText emailEditText;

    View emailView;

    TextInputLayout emailTextInputLayout;

    /**
     * Adapter of the campaign, account or product dialog. searchTextListener filters it as the
     * user types.
     */
    SearchableAdapter searchableAdapter;


    /**
     * Read-only revenue total. Each deal size field's watcher resets it to getAllDealSizeSum(),
     * and each delete icon subtracts the removed row's value. updateFunctionality sends its text
     * as expected_product_Revenue.
     */
    EditText dealSizeCalculatorTV;
    /**
     * Plus icon beside the first product field. It is tagged "plus icon" so onClick can tell it
     * apart from other image views.
     */
    ImageView plusIcon;
    /**
     * The product name view of the deal size row built or added last. Its id is 1, and the row's
     * deal size field is placed below that id, so the id must be set before the BELOW rule is
     * added.
     */
    TextView plusIconAddtextView;
    /**
     * The view whose tap opened the current lookup. The item click in createLookUpDialog writes
     * the chosen value into this view.
     */
    TextView dynamicTextView;


    /**
     * Products that the product lookup saved to preferences. updateFunctionality reads them back
     * to turn the chosen product names into ids.
     */
    ArrayList<LookUpDataValues> productsList;

    HashMap<String,String> productsIdsMap;

    /**
     * Every product name picked from the lookup in this session, in the order picked.
     */
    ArrayList<String> productNames = new ArrayList<>();


    Button saveCreateOppbtn;

    /**
     * Label of the section being built. It is set before the section's header is created.
     */
    String title;
    /**
     * Copy of the description text area's text, refreshed on every change. updateFunctionality
     * sends this value for the description field instead of reading the view.
     */
    String descriptionText;

    /**
     * The first product field. Its text comes from the record's product name, not from the field
     * value.
     */
    EditText productIntTV;




    /**
     * Container that receives the form views in section and field order.
     */
    LinearLayout mainLayout;

    JSONArray productJsonArray;
    /**
     * The displayed views of each section, in the order the sections were built. The header arrow
     * whose tag is i shows or hides entry i.
     */
    ArrayList<ArrayList<View>> sectionViewsList=new ArrayList<>();

    /**
     * Header arrows, one per built section, in build order. Each arrow's index in this list
     * becomes its tag.
     */
    ArrayList<View> collapseExpandImage;

    /**
     * Displayed views of the section now being built. It is replaced with a new list after each
     * section.
     */
    ArrayList<View> sectionViews=new ArrayList<>();

    /**
     * Every section of a build appends the same allViewInstance object here, so the last entry is
     * always the full view list of the latest build. updateFunctionality reads only that last
     * entry.
     */
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();



    /**
     * Number of product and deal size rows built from the record. Delete icons created at build
     * time decrement it, and updateFunctionality derives extraDealSizeViewVar from it.
     */
    int productRowsCount;
    private RelativeLayout productLayout;

    /**
     * Field counts of sections 1 and 2, recorded by updateFunctionality. thirdArrayLength instead
     * holds the position of a section 3 field before the deal size offset is added.
     */
    int firstArrayLength;
    int secondArrayLength;
    int thirdArrayLength;
    TabLayout tabLayout;
    ViewPager viewPager;
    CreateLeadDataModel createLeadDataModel;

    /**
     * Options for dropdowns that the switch in assignValuesToDropDown does not name. Keyed first
     * by field id, then by option id.
     */
    JSONObject newlyAddedDropdownMap;
    /**
     * Loads the next page of the open lookup. It shows only while the server reports more results
     * than the current offset.
     */
    Button moreBtn;

    CreateOppDataModel createOppDataModel;

    /**
     * The parsed record. It holds field values, option lists, product rows, access flags, and the
     * saved ids used when the user picks nothing new.
     */
    private EditOppDataModel editOpportunityDataModel;

    /**
     * A second model of the same response. It supplies the notes, the activities and the date
     * pattern that showDatePicker formats with.
     */
    OpportunityDataModel opportunityDataModel;

    /**
     * The last lookup page parsed. The scroll task appends its entries to the list that is open.
     */
    LookUpDataModel lookUpDataModel;

    ArrayList<OppInformationModel> eidtLeadsInformationList;

    /**
     * Revenue row that holds the total and the currency spinner. It is kept as the last child of
     * dealSizeRL.
     */
    LinearLayout linearLayout;

    /**
     * Parsed fields of the section being built or read. Index j matches the field's place in the
     * section's JSON array.
     */
    ArrayList<OppInformationModel> editOppInformationList;

    /**
     * 1 while the assignee dialog's switch is on, otherwise 0. Sent as isAssignmentEmailRequired
     * when the record is shifted to another employee.
     */
    int isEmailToggleOn;

    /**
     * True when the record's access type is empty or readAndWrite. setOppDataToUI uses it to
     * decide whether the update button shows.
     */
    boolean readAndWrite;

    JSONArray emailArray = new JSONArray();
    String updateAlertMessage;
    String deleteAlertMessage;
    /**
     * Name of the product field, set when that field is built. Rows added for more products use it
     * as placeholder text, hint and tag, so onClick and updateFunctionality treat them like the
     * first product field. It must therefore be set before the deal size rows are built.
     */
    String fieldName;
    /**
     * Id of the single-select field being built. assignValuesToDropDown switches on it, so it must
     * be set right before that call.
     */
    String fieldId;
    String fieldErrorMessage;
    /**
     * All field error messages from the last save or shift response, one per line. Shown only when
     * the response has no message of its own.
     */
    String respErrMessage;
    String leadId;
    List<String> list;


    /**
     * Local store that holds an offline copy of the record. It is read when there is no
     * connection.
     */
    OfflineDB offlineDB;
    /**
     * Maps each product row key to the chosen name, from the last update pass. All placeholder
     * rows share the key "0".
     */
    Map<String,String> hashMap;
    String singleSelectedItemId;
    String errorMessage;
    /**
     * Request body of the last reassignment, built when the user confirms an employee.
     */
    JSONObject shiftEmpJsonObj;
    String erroMessage;
    ArrayList<String> dealsList;
    /**
     * Record id given to the constructor. It is used in the load, delete and shift requests and in
     * the offline lookup.
     */
    int oppId;
    /**
     * Total number of campaigns from the last lookup response, or "0". The campaign dialog shows
     * its more button while the offset is below this number.
     */
    String campaingsCount;
    ArrayList<LookUpDataValues> campaignList;

    DatePickerDialog datePickerDialog;
    /**
     * Shared by every date field. A picker therefore opens at the last date chosen in any of them,
     * or at today's date before the first pick.
     */
    Calendar myCalendar = Calendar.getInstance();

    /**
     * Names the active lookup. onClick sets it from the tapped view's tag, and the lookup tasks
     * and the dialog read it to choose the endpoint, the list and how a pick is handled.
     */
    String lookUpText = null;
    ArrayAdapter adapter = null;
    String assignedId = "";
    /**
     * Lookup name of the last request that matched a known endpoint.
     */
    public String presentLookup = "";
    /**
     * Id of an account created through the add-account dialog. It is sent when no account was
     * picked from the lookup.
     */
    String plusIconClickAccountId = "";
    /**
     * Product ids kept parallel to the product dialog's names, filled by the dialog and the scroll
     * task. The array has room for 1000 entries.
     */
    String[] lookUpId = new String[1000];
    /**
     * Ids of the products picked from the lookup, in pick order.
     */
    List<String> lookUpIdsList = new ArrayList<>();
    /**
     * Ids picked in this session from the campaign, account and assignee lookups. Each stays empty
     * until a pick; for account and assignee, updateFunctionality then falls back to the record's
     * saved ids.
     */
    String campaignId = "";
    String accountId = "";
    String assignId = "";
    /**
     * Offset of the next lookup page, kept as a string. "0" marks a fresh lookup, so the lookup
     * task clears old results first. Closing the dialog or picking an item sets it back to "0",
     * and each response replaces it with the server's offset.
     */
    String lookupOffset = "0";
    /**
     * Total size reported by the last lookup response, "0" when the response has none. A zero
     * total hides the more button.
     */
    String lookUpSize = "0";

    /**
     * Body of the update request. Because it is a field, keys from one update attempt remain for
     * the next, and each field's key is overwritten as it is read.
     */
    JSONObject sendJsonData = new JSONObject();
    private boolean _hasLoadedOnce=false;

    /**
     * Input views in the order of the fields that made them. updateFunctionality finds most
     * fields' views purely by position here; product and deal size views are found by tag or hint
     * instead.
     */
    ArrayList<View> allViewInstance;

    /**
     * Creates the fragment for the opportunity with the given id.
     */
    @SuppressLint("ValidFragment")
    public  EditOpportunityFragment(int id)
    {
        oppId = id;
    }

    /**
     * The framework recreates a fragment through this constructor, which leaves oppId at 0.
     */
    public EditOpportunityFragment()
    {

    }

    /**
     * Counts the calls that reach the default case of assignValuesToDropDown. It is static, so
     * every instance shares one count.
     */
    static int noDropDown;
    static
    {
        noDropDown = 0;
    }

    boolean isUpdateFunctionalitySelected=true;

    /**
     * Gate checked by plusIconClick: a row is added only while this is true, and adding one sets
     * it to false. Picking a product in the lookup, or a plus tap in onClick that passes the
     * placeholder check, sets it back to true.
     */
    boolean isProductSelected=true;
/**
 * Inflates the form container, prepares the shared dialogs, the connectivity checker and the
 * offline store, then starts loading the record. Online, the form is built later in
 * GetOppEditTask's onPostExecute; offline, it is built before this method returns.
 */
@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
    View view = inflater.inflate(R.layout.edit_opportunity, container, false);
    this.toolbar = ((Toolbar)getActivity().findViewById(R.id.editLeadToolbar));
    this.alertDialog = new AlertDialog.Builder(getActivity());
    this.alertDialog.setCancelable(false);
    this.connectionDetector = new ConnectionDetector(getActivity());
    this.progressDialog = new ProgressDialog(getActivity());
    this.progressDialog.setIndeterminate(false);
    this.progressDialog.setCanceledOnTouchOutside(false);
    offlineDB = new OfflineDB(getActivity());
    // Both lists must exist before any build, because each build appends a header arrow per
    // section.
    collapseExpandImage=new ArrayList<>();

    hidingViews=new ArrayList<>();


    try
    {

        this.mainLayout = ((LinearLayout)view.findViewById(R.id.editOppMainLayout));

        this.updateOppbtn = (Button)view.findViewById(R.id.saveOpp);

        this.updateButton = (TextView)view.findViewById(R.id.updateButton);

        this.updateBtnLL = ((LinearLayout)view.findViewById(R.id.updateBtnLL));

        this.deleteBtnLL = ((LinearLayout)view.findViewById(R.id.deleteBtnLL));

        // Created before any lookup runs, because the account lookup appends to this list instead
        // of assigning it.
        accountList=new ArrayList<>();


        // If the offline build throws a JSONException, the catch below handles it and the button
        // wiring still runs.
        setRequestObjectForEditOpp();

    }
    catch(JSONException e
            ) {

        e.printStackTrace();
    }
    // Wires the update and delete buttons. They exist in the inflated layout whether or not
    // loading succeeded.
    UIonClickActions();
    return view;
}
    /**
     * Goes back when the tapped menu item's id equals the fixed value compared here; any other
     * item goes to the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem paramMenuItem)
    {
        if (paramMenuItem.getItemId() == 16908332) {
            getActivity().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }

    /**
     * Asks for confirmation before deleting. The dialog is not cancelable, so only its cancel or
     * OK button closes it, and only OK starts DeleteListItemTask.
     */
    public void createDialogForDelete()
    {
        final Dialog deleteDialog = new Dialog(getActivity());

        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);



        deleteDialog. getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        deleteDialog.setContentView(R.layout.delete_dialog);

        deleteDialog.setCancelable(false);

        TextView modNameTV = (TextView)deleteDialog.findViewById(R.id.modName);
        modNameTV.setText("Opportunity delete");

        TextView cancelTV = (TextView)deleteDialog.findViewById(R.id.deletedText);
        cancelTV.setText("Are you sure you want to delete the Opportunity and associated records");

        View logoutCancelBtn = deleteDialog.findViewById(R.id.cancelBtn);
        logoutCancelBtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramView)
            {
                deleteDialog.dismiss();
            }
        });

        View logoutOkBtn = deleteDialog.findViewById(R.id.okBtn);
        logoutOkBtn.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View paramView)
            {
                deleteDialog.dismiss();
                // Deletes the record by oppId; DeleteListItemTask reports the result and returns
                // to the opportunity list.
                new EditOpportunityFragment.DeleteListItemTask().execute(new String[0]);
            }
        });

        deleteDialog.show();
    }

    /**
     * Both buttons check the connection when tapped. Update then runs updateFunctionality and
     * delete shows the confirmation; with no connection, an alert asks the user to connect.
     */
    public void UIonClickActions()
    {

        updateBtnLL.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramView)
            {
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (isInternetPresent)
                {

                    updateFunctionality();

                } else {

                    alertDialog.setTitle("ALert");
                    alertDialog.setMessage("Please check your internet connection");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();


                }
            }
        });



        deleteBtnLL.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramView)
            {
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (isInternetPresent)
                {

                    createDialogForDelete();

                }
                else
                {
                    alertDialog.setTitle("ALert");
                    alertDialog.setMessage("Please check your internet connection");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }

            }
        });

    }


    /**
     * Walks the form sections keyed "1", "2", ... in jsonObjectTotalOppDetails, stopping before
     * key length(), in viewList's last list, the form on screen. Each field's current view value
     * is written to sendJsonData under its field id. Field ids are matched to views purely by
     * position, so the view lists must be built in the same order as the JSON fields.
     */
    public void updateFunctionality() {
        // Reset on every pass, because it grows once, at the deal size field, by the views of the
        // extra rows.
        extraDealSizeViewVar = 0;
        System.out.println("size" + viewList.size());
        Type type = new TypeToken<ArrayList<LookUpDataValues>>() {
        }.getType();
        // gson is created by GetOppEditTask or setOfflineDataToUI, so this only works after the
        // record has loaded.
        productsList = gson.fromJson(CRMSharedPreferences.getProductsList(getActivity()), type);
        HashMap<String, Integer> hashMapDetIds = new HashMap<>();
        // Nothing is sent when the record never loaded.
        if (jsonObjectTotalOppDetails == null) {
            return;
        }
        // Starts at section 1 and stops before key length(), which holds the titles.
        for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {
            allViewInstance = viewList.get(viewList.size() - 1);
            editOppInformationList = new ArrayList<>();
            try {
                jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));
                // position of the field's view in allViewInstance; set for the first two sections
                int viewIndex = 0;
                for (int j = 0; j < jsonArray.length(); j++) {
                    // Field j of section 1 sits at j plus the deal size offset, and section 2 adds
                    // section 1's field count. Example: section 1 has 6 fields and there are no
                    // extra rows, so field 0 of section 2 is view 6.
                    if (i == 1) {
                        firstArrayLength = jsonArray.length();
                        viewIndex = extraDealSizeViewVar + j;
                    } else if (i == 2) {
                        secondArrayLength = jsonArray.length();
                        viewIndex = firstArrayLength + extraDealSizeViewVar + j;
                    } else if (i == 3) {
                        // Positions in section 3 start from the first two counts plus j, and each
                        // caller adds the deal size offset. Example: counts 6 and 5, j = 2 and two
                        // product rows (offset 2 * 2 - 2 = 2) give view 6 + 5 + 2 + 2 = 15.
                        thirdArrayLength = firstArrayLength + secondArrayLength + j;
                    }

                    editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                    if (editOppInformationList.get(j).getFieldType().equals("text")) {
                        View view = allViewInstance.get(viewIndex);
                        // The email field's view is cast to TextInputEditText, which is the type
                        // both builders create for it.
                        if (editOppInformationList.get(j).getValidationType().equals("email")) {
                            if (i == 3) {
                                view = allViewInstance.get(thirdArrayLength + extraDealSizeViewVar);
                            }
                            emailEditText = (TextInputEditText) view;
                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), emailEditText.getText().toString());
                        } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("deal size")) {
                            // Each row after the first adds a product name view and a deal size
                            // field to allViewInstance. Example: 3 rows add 2 * 3 - 2 = 4 views,
                            // which moves every later field 4 places on.
                            if (productRowsCount > 1) {
                                extraDealSizeViewVar += ((2 * productRowsCount) - 2);
                            }
                            List<String> productsEditTextList = new ArrayList<>();
                            JSONArray jsonEditTextArray = new JSONArray();
                            Map<String, String> hashMapDealSize = new HashMap<>();
                            // Collects every EditText with hint "Deal Size" and a tag, in view
                            // order. A filled field is stored under its 1-based place among them;
                            // an empty one is stored as "0" mapped to "0". Example: "100", "",
                            // "50" give {"1": "100", "0": "0", "3": "50"}.
                            for (int k = 0; k < allViewInstance.size(); k++) {
                                if ((allViewInstance.get(k) instanceof EditText) && (((EditText) allViewInstance.get(k)).getHint() != null) && (allViewInstance.get(k).getTag() != null) && ((EditText) allViewInstance.get(k)).getHint().toString().equals("Deal Size")) {
                                    emailEditText = (EditText) allViewInstance.get(k);
                                    if (!emailEditText.getText().toString().isEmpty()) {
                                        productsEditTextList.add(emailEditText.getText().toString());
                                        hashMapDealSize.put(String.valueOf(productsEditTextList.size()), emailEditText.getText().toString());
                                    } else {
                                        productsEditTextList.add(emailEditText.getText().toString());
                                        hashMapDealSize.put("0", "0");
                                    }
                                    jsonEditTextArray.put(emailEditText.getText().toString());
                                }
                            }
                            // Stored under the field id. The validation below reads the key
                            // dealSize, so it relies on that being this field's id.
                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), new JSONObject(hashMapDealSize));
                        } else if (editOppInformationList.get(j).getValidationType().equals("Date")) {
                            TextView textView;
                            if (i == 3) {
                                textView = (TextView) allViewInstance.get(thirdArrayLength + extraDealSizeViewVar);
                            } else {
                                textView = (TextView) allViewInstance.get(viewIndex);
                            }
                            String textViewValue = textView.getText().toString();
                            // A date field that still shows its label text counts as having no
                            // date, so it is sent empty.
                            if (textView.getText().toString().equalsIgnoreCase("Expected Order Date")) {
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), "");
                            } else {
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), textView.getText().toString());
                            }

                        } else {
                            TextView textViewEdit;
                            if (i == 3) {
                                textViewEdit = (TextView) allViewInstance.get(thirdArrayLength + extraDealSizeViewVar);
                            } else {
                                textViewEdit = (TextView) view;
                            }
                            String textViewValue = textViewEdit.getText().toString();
                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), textViewEdit.getText().toString());
                        }
                    } else if (editOppInformationList.get(j).getValidationType().equals("Date")) {
                        TextView textView;
                        if (i == 3) {
                            textView = (TextView) allViewInstance.get(thirdArrayLength + extraDealSizeViewVar);
                        } else {
                            textView = (TextView) allViewInstance.get(viewIndex);
                        }
                        String textViewValue = textView.getText().toString();
                        if (textView.getText().toString().equalsIgnoreCase("Expected Order Date")) {
                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), "");
                        } else {
                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), textView.getText().toString());
                        }
                    } else {
                        // A checked box sends Y and an unchecked box sends N.
                        if (editOppInformationList.get(j).getFieldType().equals("checkbox")) {
                            View view = allViewInstance.get(viewIndex);
                            CheckBox checkBox = (CheckBox) view;
                            if (checkBox.isChecked()) {
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), "Y");
                            } else {
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), "N");
                            }
                        } else if (editOppInformationList.get(j).getFieldType().equals("radio")) {
                            // Sends y when the checked button reads Yes and n for any other
                            // checked button. When no button is checked the value stays null, and
                            // JSONObject.put with a null value removes the key.
                            RadioGroup view = (RadioGroup) allViewInstance.get(viewIndex);
                            RadioButton btn;
                            String selectedValue = null;
                            for (int k = 0; k < view.getChildCount(); k++) {
                                btn = (RadioButton) view.getChildAt(k);
                                if (btn == null) {
                                    selectedValue = "";
                                    break;
                                } else if (btn.isChecked()) {
                                    selectedValue = btn.getText().toString();
                                    if (selectedValue.equalsIgnoreCase("yes")) {
                                        selectedValue = "y";
                                    } else {
                                        selectedValue = "n";
                                    }
                                    break;
                                }
                            }
                            sendJsonData.put(editOppInformationList.get(j).getFieldId(), selectedValue);
                        } else if (editOppInformationList.get(j).getFieldType().equals("singleSelect")) {
                            MaterialSpinner materialSpinerSingle;
                            if (i == 3) {
                                materialSpinerSingle = (MaterialSpinner) allViewInstance.get(thirdArrayLength + extraDealSizeViewVar);
                            } else {
                                View view = allViewInstance.get(viewIndex);
                                materialSpinerSingle = (MaterialSpinner) allViewInstance.get(viewIndex);
                            }
                            DropDownModel selectedTitle = null;
                            if (materialSpinerSingle != null) {
                                if (materialSpinerSingle.getSelectedItem() != null) {
                                    try {
                                        selectedTitle = (DropDownModel) materialSpinerSingle.getSelectedItem();
                                        singleSelectedItemId = selectedTitle.getId();
                                    } catch (Exception e) {
                                        singleSelectedItemId = "";
                                    }
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), singleSelectedItemId);
                                }
                            }
                        } else if (editOppInformationList.get(j).getFieldType().equals("textWithReadOnly")) {
                            // Read-only fields. Products, account, campaign and assignee send ids
                            // along with the shown text; any other such field sends only its text.
                            productsIdsMap = new HashMap<>();
                            final View view = allViewInstance.get(viewIndex);
                            textView = (TextView) allViewInstance.get(viewIndex);
                            list = new ArrayList<>();
                            productJsonArray = new JSONArray();
                            hashMap = new HashMap<>();
                            if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("product interested")) {
                                // Collects every view tagged "Product Interested", meaning the
                                // first product field and each added row, in view order. A row
                                // still showing its placeholder becomes "0" under key "0"; other
                                // rows are keyed by their 1-based place. Example: "A",
                                // placeholder, "B" give {"1": "A", "0": "0", "3": "B"}.
                                for (View productView : allViewInstance) {
                                    if (productView.getTag() != null) {
                                        if (productView.getTag().equals("Product Interested")) {
                                            String productViewValue = ((TextView) productView).getText().toString();
                                            if (productViewValue.equalsIgnoreCase("Product Interested")) {
                                                list.add("0");
                                                productJsonArray.put("0");
                                                hashMap.put("0", "0");
                                                continue;
                                            }
                                            list.add(productViewValue);
                                            productJsonArray.put(productViewValue);
                                            hashMap.put(String.valueOf(list.size()), productViewValue);
                                        }
                                    }
                                }
                                Map<String, String> hashMapLookUp = new HashMap<>();
                                for (int s = 0; s < lookUpIdsList.size(); s++) {
                                    hashMapLookUp.put(String.valueOf(s + 1), lookUpIdsList.get(s));
                                }

                                // Maps each chosen name's place to its id from the current product
                                // lookup list. When a name occurs more than once there, the last
                                // id found is kept.
                                if (prodcutIntList != null) {
                                    for (int a = 0; a < list.size(); a++) {
                                        for (int b = 0; b < prodcutIntList.size(); b++) {
                                            if (prodcutIntList.get(b).getCampaignName().equalsIgnoreCase(list.get(a))) {
                                                productsIdsMap.put(String.valueOf(a + 1), String.valueOf(prodcutIntList.get(b).getCampaignId()));
                                            }

                                        }
                                    }
                                }


                                list.size();
                                if (productsList != null && productsList.size() > 0) {

                                    int count = 0;
                                    // Each id is stored under the same row key as in hashMap.
                                    // Placeholder rows map to "0" -> 0 rather than a numbered key.
                                    for (String str1 : hashMap.keySet()) {
                                        ++count;
                                        for (int l = 0; l < productsList.size(); l++) {
                                            if (hashMap.get(str1).toString().equalsIgnoreCase(productsList.get(l).getCampaignName()) || hashMap.get(str1).toString().equalsIgnoreCase("0")) {
                                                if (hashMap.get(str1).toString().equalsIgnoreCase("0")) {
                                                    hashMapDetIds.put("0", 0);
                                                } else {
                                                    hashMapDetIds.put(str1, Integer.valueOf(productsList.get(l).getCampaignId()));
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }

                                // The field itself carries the number of product rows read,
                                // placeholders included.
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), list.size());

                                //Products with Names selected by user
                                sendJsonData.put("productName", new JSONObject(hashMap));
                                // All placeholder rows share key "0", so this counts distinct
                                // keys. Example: four rows holding "A", placeholder, placeholder,
                                // "B" give 3.
                                sendJsonData.put("productRowsCount", hashMap.size());
                                // Product ids, keyed the same way as productName; a placeholder
                                // row maps "0" to 0.
                                sendJsonData.put("productDetId", new JSONObject(hashMapDetIds));
                            } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("account")) {
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), textView.getText().toString());
                                if (!accountId.isEmpty()) {
                                    sendJsonData.put("accountId", Integer.valueOf(accountId));
                                } else if (!plusIconClickAccountId.isEmpty()) {
                                    sendJsonData.put("accountId", Integer.valueOf(plusIconClickAccountId));
                                } else {
                                    sendJsonData.put("accountId", editOpportunityDataModel.getAccountId());
                                }
                            } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("Campaign Name")) {
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), textView.getText().toString());
                                if (!campaignId.isEmpty()) {
                                    sendJsonData.put("campaignId", Integer.valueOf(campaignId));
                                }
                            } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("Assigned To1") || editOppInformationList.get(j).getFieldName().equalsIgnoreCase("Assigned To")) {
                                sendJsonData.put(editOppInformationList.get(j).getFieldId(), textView.getText().toString());
                                if (assignedId.isEmpty()) {
                                    sendJsonData.put("employeeId", editOpportunityDataModel.getEmployeeId());
                                } else {
                                    sendJsonData.put("employeeId", assignedId);
                                }
                            } else {
                                if (textView != null) {
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), textView.getText().toString());
                                }
                            }
                        } else if (editOppInformationList.get(j).getFieldType().equals("textarea")) {
                            // The description field sends descriptionText instead of the view's
                            // text. Other text areas in section 3 are found at first + second + j,
                            // with no deal size offset added.
                            if (i == 3) {
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("description")) {
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), descriptionText);
                                } else {
                                    EditText editText = (EditText) allViewInstance.get(firstArrayLength + secondArrayLength + j);
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), editText.getText().toString());
                                }
                            } else {
                                if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("description")) {
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), descriptionText);
                                } else {
                                    EditText editText = (EditText) allViewInstance.get(viewIndex);
                                    sendJsonData.put(editOppInformationList.get(j).getFieldId(), editText.getText().toString());
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            sendJsonData.put("username", CRMSharedPreferences.getUserName(getActivity()));
            sendJsonData.put("opportunityId", editOpportunityDataModel.getOpportunityId());
            // The currency comes from the spinner beside the revenue total, which exists once a
            // deal size block has been built. With no selection, the currency is sent empty.
            DropDownModel dropDownModel = (DropDownModel) staticmaterialSpinner.getSelectedItem();
            if (dropDownModel != null) {
                sendJsonData.put("currency", dropDownModel.getId());
            } else {
                sendJsonData.put("currency", "");
            }
            sendJsonData.put("expected_product_Revenue", dealSizeCalculatorTV.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Checks run in this order and stop at the first failure: name, account, first product,
        // first deal size, assignee, duplicate products. Each check reads a fixed key, so a
        // missing key throws JSONException and nothing is sent.
        try {
            if (sendJsonData.get("opportunity_name").toString().isEmpty()) {
                Toast.makeText(getActivity(), "please enter Opportunity name", Toast.LENGTH_SHORT).show();
            } else if (sendJsonData.get("account").toString().equalsIgnoreCase("account") && accountId.isEmpty()) {
                Toast.makeText(getActivity(), "please select Account", Toast.LENGTH_SHORT).show();
            } else if (sendJsonData.getJSONObject("productName").isNull("1") || (sendJsonData.getJSONObject("productName").get("1")).equals("Product Interested")) {
                Toast.makeText(getActivity(), "please select Product interested", Toast.LENGTH_SHORT).show();
            } else if (sendJsonData.getJSONObject("dealSize").isNull("1") || sendJsonData.getJSONObject("dealSize").get("1").toString().isEmpty()) {
                Toast.makeText(getActivity(), "please enter Deal size", Toast.LENGTH_SHORT).show();
            } else if (sendJsonData.get("assigned_to").toString().equalsIgnoreCase("Assigned To1")) {
                Toast.makeText(getActivity(), "please select Assigned to", Toast.LENGTH_SHORT).show();
            } else if (isDuplicateProducts()) {
                Toast.makeText(getActivity(), "Product already selected", Toast.LENGTH_SHORT).show();
            } else {
                // Every check passed, so the sendJsonData built above is posted.
                new SaveDataTask().execute();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("jsonobject: " + sendJsonData.toString());
    }

    /**
     * Compares every pair of product names in sendJsonData's productName, ignoring case, and
     * returns true if any pair is equal. Example: {"1": "Pump", "2": "pump"} counts as a
     * duplicate. All placeholders share key "0", so at most one "0" value exists and placeholders
     * never clash with each other.
     */
    public boolean isDuplicateProducts() throws JSONException {
        boolean isDuplicate = false;
        JSONObject productNameObject = sendJsonData.getJSONObject("productName");
        Iterator<String> keys = productNameObject.keys();
        ArrayList<String> productNameList = new ArrayList<>();
        while (keys.hasNext()) {
            String key = keys.next();
            productNameList.add(productNameObject.getString(key));
        }
        for (int i = 0; i < productNameList.size(); i++) {
            for (int j = i + 1; j < productNameList.size(); j++) {
                if (productNameList.get(i).equalsIgnoreCase(productNameList.get(j))) {
                    isDuplicate = true;
                    break;
                }
            }
        }
        return isDuplicate;
    }

    /**
     * Online, the record is fetched and the form is built when GetOppEditTask finishes. Offline,
     * the stored copy for oppId is read and built at once.
     */
    public void setRequestObjectForEditOpp() throws JSONException {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            new GetOppEditTask().execute();
        } else if (!isInternetPresent) {
            setOfflineDataToUI(offlineDB.getOppEditFromDB(Integer.valueOf(oppId)));
        } else {
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
            alertDialog.setPositiveButton("OK", null);
            alertDialog.show();
        }
    }

    /**
     * Builds the edit form from an offline copy of the opportunity response.
     */
    public void setOfflineDataToUI(OfflineOppEditModel offlineOppEditModel) throws JSONException {
        String responseObjectTotalOppDetails=offlineOppEditModel.getEditOppResponse();
        // Notes and activities are stored in preferences for the other tabs before the form is
        // built.
        opportunityDataModel= new OpportunityDataModel(responseObjectTotalOppDetails);
        gson=new Gson();
        CRMSharedPreferences.saveNotesList(getActivity(), gson.toJson(opportunityDataModel.getNotesList()));
        CRMSharedPreferences.saveActivitiesList(getActivity(), gson.toJson(opportunityDataModel.getActivitiesModelArrayList()));

        editOpportunityDataModel = new EditOppDataModel(responseObjectTotalOppDetails);
        // Same rule as the online load: an empty access type or readAndWrite gives write access.
        if (editOpportunityDataModel.getRecordAccessType().isEmpty() || (!editOpportunityDataModel.getRecordAccessType().isEmpty() && editOpportunityDataModel.getRecordAccessType().equalsIgnoreCase("readAndWrite"))) {
            readAndWrite = true;
        } else {
            readAndWrite = false;
        }

        // Delete is offered only when the record's delete flag and the user's delete access both
        // read y.
        if (editOpportunityDataModel.getDelete().equalsIgnoreCase("y") && editOpportunityDataModel.getDeleteAccess().equalsIgnoreCase("y")) {
            showDelteButton = true;
        } else {
            showDelteButton = false;
        }

        // Deleting notes also needs notes access; the result is stored for the notes tab.
        if (editOpportunityDataModel.getNotesAccess().equalsIgnoreCase("y") && editOpportunityDataModel.getDelete().equalsIgnoreCase("y") && editOpportunityDataModel.getDeleteAccess().equalsIgnoreCase("y")) {
            showNotesDeleteBtn = true;
        } else {
            showNotesDeleteBtn = false;
        }
        CRMSharedPreferences.saveNotesDeletePrivilage(getActivity(), showNotesDeleteBtn);

        // Offline, the update button is always shown and the delete button follows
        // showDelteButton, without the weight changes made online.
        updateBtnLL.setVisibility(View.VISIBLE);
        if (showDelteButton) {
            deleteBtnLL.setVisibility(View.VISIBLE);
        } else {
            deleteBtnLL.setVisibility(View.GONE);
        }
        // Sections and the extra dropdown options come from the parsed record.
        jsonObjectTotalOppDetails = editOpportunityDataModel.getJsonObjectTotalleadDetails();
        newlyAddedDropdownMap = editOpportunityDataModel.getNewelyAddededropDownMap();
        if (jsonObjectTotalOppDetails != null) {
            try {
                // The titles sit under the key whose number equals the object's length.
                titlesJsonObject = jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A new list for each build; viewList then receives this same object once per section.
            allViewInstance = new ArrayList<>();
            for (int i = 1; i < jsonObjectTotalOppDetails.length(); i++) {
                editOppInformationList = new ArrayList<>();
                try {
                    // Element 1 of a section's title array is the label shown in its header.
                    titleArray = titlesJsonObject.getJSONArray(String.valueOf(i));
                    title = titleArray.getString(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(i));
                    for (int j = 0; j < jsonArray.length(); j++) {
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(j).toString()));
                        if (j == 1) {
                            editOppInformationList.get(j).getBlockName();
                        }
                        // The first field of each section adds the section header, made of a label
                        // and an arrow whose taps collapse or expand the section.
                        if (j == 0) {
                            View v = new View(getActivity());
                            v.setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            v.setBackgroundColor(getResources().getColor(R.color.white));
                            RelativeLayout expandCollapseChildLayout = new RelativeLayout(getActivity());
                            RelativeLayout.LayoutParams params =
                                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                            ImageView imageview = new ImageView(getActivity());
                            imageview.setLayoutParams(params);
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            params.addRule(RelativeLayout.CENTER_VERTICAL);
                            expandCollapseChildLayout.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            // Arrows are collected in section order; that index later pairs each
                            // arrow with its entry in sectionViewsList.
                            collapseExpandImage.add(imageview);
                            imageview.setPadding(0, 0, 20, 0);
                            imageview.setImageResource(R.drawable.down_arrow);
                            // textview which shows the label of category of attributes
                            TextView labelTextView = new TextView(getActivity());
                            labelTextView.setPadding(10, 10, 0, 10);
                            labelTextView.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            labelTextView.setTextSize(16);
                            labelTextView.setText(title);
                            labelTextView.setTextColor(getResources().getColor(R.color.black));
                            expandCollapseChildLayout.addView(labelTextView);
                            expandCollapseChildLayout.addView(imageview);
                            mainLayout.addView(expandCollapseChildLayout);
                            mainLayout.addView(v);
                        }
                        if (!editOppInformationList.get(j).getFieldType().equals("text") && !editOppInformationList.get(j).getFieldType().equalsIgnoreCase("textarea")) {
                            // A field with no validation type gets an input view that is never
                            // shown, only added to allViewInstance. This keeps every later field
                            // at the position updateFunctionality expects.
                            if (editOppInformationList.get(j).getValidationType().equals("")) {
                                final TextInputEditText emptyValidationEditText = new TextInputEditText(getActivity());
                                allViewInstance.add(emptyValidationEditText);
                                sectionViews.add(emptyValidationEditText);
                            } else if (editOppInformationList.get(j).getFieldType().equals("checkbox")) {
                                final CheckBox checkBox = new CheckBox(getActivity());
                                checkBox.setText(editOppInformationList.get(j).getFieldName());
                                checkBox.setTextColor(getResources().getColor(R.color.black));
                                // The box is checked whenever the stored value is non-empty.
                                if (!editOppInformationList.get(j).getFieldValue().isEmpty())
                                    checkBox.setChecked(true);

                                allViewInstance.add(checkBox);
                                // Checkboxes go straight onto the form and into the section list.
                                mainLayout.addView(checkBox);
                                sectionViews.add(checkBox);
                            } else if (editOppInformationList.get(j).getFieldType().equals("radio")) {
                                View v1 = new View(getActivity());
                                v1.setLayoutParams(new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, 2));
                                v1.setBackgroundColor(getResources().getColor(R.color.lightgray));
                                LinearLayout radioButtonLayout = new LinearLayout(getActivity());
                                radioButtonLayout.setOrientation(LinearLayout.VERTICAL);
                                LinearLayout.LayoutParams lparamsRadioLayout = new LinearLayout.LayoutParams(
                                        RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1f);
                                LinearLayout childRadioButtonLayout = new LinearLayout(getActivity());
                                childRadioButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
                                TextView textView1 = new TextView(getActivity());
                                textView1.setLayoutParams(lparamsRadioLayout);
                                textView1.setText(editOppInformationList.get(j).getFieldName());
                                final RadioGroup radioGroup = new RadioGroup(getActivity());
                                radioGroup.setOrientation(LinearLayout.HORIZONTAL);

                                final RadioButton radioButtonYES = new RadioButton(getActivity());
                                final RadioButton radioButtonNO = new RadioButton(getActivity());
                                LinearLayout.LayoutParams radiobuttonparams = new LinearLayout.LayoutParams(
                                        RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT, 0.5f);
                                radioButtonYES.setLayoutParams(radiobuttonparams);
                                radioButtonNO.setLayoutParams(radiobuttonparams);
                                radioButtonYES.setText("Yes");
                                radioButtonNO.setText("No");
                                // The group holds No first, then Yes. updateFunctionality reads
                                // the checked button's text, not these ids.
                                radioButtonYES.setId(0);
                                radioButtonNO.setId(1);
                                radioButtonYES.setTextColor(getResources().getColor(R.color.black));
                                radioButtonNO.setTextColor(getResources().getColor(R.color.black));
                                radioGroup.addView(radioButtonNO);
                                radioGroup.addView(radioButtonYES);
                                radioButtonLayout.addView(textView1);
                                radioButtonLayout.addView(radioGroup);
                                if (editOppInformationList.get(j).getFieldValue().equalsIgnoreCase("n"))
                                    radioButtonNO.setChecked(true);
                                else if (editOppInformationList.get(j).getFieldValue().equalsIgnoreCase("y"))
                                    radioButtonYES.setChecked(true);
                                else
                                    radioGroup.clearCheck();

                                // The RadioGroup itself, not its layout, goes into
                                // allViewInstance, because updateFunctionality casts the view at
                                // this position to RadioGroup.
                                allViewInstance.add(radioGroup);
                                sectionViews.add(radioButtonLayout);
                                mainLayout.addView(radioButtonLayout);
                                mainLayout.addView(v1);
                            } else if (editOppInformationList.get(j).getFieldType().equals("singleSelect")) {
                                materialSpinner = new MaterialSpinner(getActivity());
                                materialSpinner.setHint(editOppInformationList.get(j).getFieldName());
                                materialSpinner.setFloatingLabelText(editOppInformationList.get(j).getFieldName());
                                materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                                // assignValuesToDropDown switches on fieldId and fills
                                // materialSpinner, so both must refer to this field before the
                                // call.
                                fieldId = editOppInformationList.get(j).getFieldId();
                                //assign values to the Spinner
                                allViewInstance.add(materialSpinner);
                                sectionViews.add(materialSpinner);
                                mainLayout.addView(materialSpinner);
                                assignValuesToDropDown(editOppInformationList.get(j).getFieldValue());
                                // Any spinner whose chosen text matches a pipeline stage's
                                // category loads that stage's probability. Spinners also report
                                // their first selection, so this can run as soon as the form is
                                // first laid out.
                                materialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                        TextView clickedtextView = selectedItemView.findViewById(R.id.spinner_item);
                                        if (clickedtextView != null && !clickedtextView.getText().toString().equalsIgnoreCase("please select")) {
                                            for (DropDownModel dropDownModel : pipeLineList) {
                                                if (dropDownModel.getCategory().equalsIgnoreCase(clickedtextView.getText().toString())) {
                                                    new GetProbabilityValuesTask().execute(Integer.valueOf(dropDownModel.getId()));
                                                }

                                            }
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {
                                    }

                                });
                            } else if(editOppInformationList.get(j).getFieldType().equals("textWithReadOnly")) {
                                if (editOppInformationList.get(j).getValidationType().equalsIgnoreCase("Date")) {
                                    TextInputLayout textInputLayout = new TextInputLayout(getActivity());
                                    textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                                    final TextInputEditText editText = new TextInputEditText(getActivity());
                                    editText.setFocusable(false);
                                    textInputLayout.addView(editText);
                                    editText.setBackground(null);
                                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    lp.setMargins(0, 10, 0, 0);
                                    editText.setPadding(10, 10, 10, 10);
                                    editText.setLayoutParams(lp);
                                    editText.setTextSize(16);
                                    editText.setTag(editOppInformationList.get(j).getFieldName());
                                    editText.setText(editOppInformationList.get(j).getFieldValue());

                                    FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                                    viewParams.setMargins(0, 2, 0, 0);
                                    View view = new View(getActivity());
                                    view.setLayoutParams(viewParams);
                                    view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                    editText.setTag(editOppInformationList.get(j).getFieldName());
                                    if (!editOppInformationList.get(j).getFieldValue().isEmpty())
                                        editText.setText(editOppInformationList.get(j).getFieldValue());
                                    // A tap on the field opens a date picker. The field is not
                                    // focusable, so it cannot be typed into.
                                    showDatePicker(editText);
                                    mainLayout.addView(textInputLayout);
                                    allViewInstance.add(editText);
                                    sectionViews.add(textInputLayout);
                                    mainLayout.addView(view);
                                    sectionViews.add(view);
                                } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("product interested")) {
                                    fieldName = editOppInformationList.get(j).getFieldName();
                                    productLayout = new RelativeLayout(getActivity());
                                    TextInputLayout productTextInputLayout = new TextInputLayout(getActivity());
                                    // The underline below the field is placed relative to this
                                    // layout's id of 10.
                                    productTextInputLayout.setId(10);
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                        productTextInputLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    else
                                        productTextInputLayout.setHint(editOppInformationList.get(j).getFieldName());

                                    LinearLayout.LayoutParams liparams =
                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                                    liparams.setMargins(0, 10, 0, 0);
                                    productIntTV = new EditText(getActivity());
                                    productIntTV.setId(2);
                                    productIntTV.setPadding(10, 10, 10, 10);
                                    productTextInputLayout.setLayoutParams(liparams);
                                    productIntTV.setTextSize(16);
                                    // Shows the record's product name rather than the field value.
                                    productIntTV.setText(editOpportunityDataModel.getProductName());
                                    productIntTV.setTag(editOppInformationList.get(j).getFieldName());
                                    productIntTV.setBackground(null);
                                    productIntTV.setFocusable(false);

                                    //plus icon
                                    RelativeLayout.LayoutParams plusIconParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    plusIconParams.setMargins(0, 0, 10, 0);
                                    plusIcon = new ImageView(getActivity());
                                    plusIcon.setLayoutParams(plusIconParams);
                                    plusIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                    plusIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                    plusIcon.setBackgroundResource(R.drawable.add);
                                    plusIcon.setLayoutParams(plusIconParams);
                                    // onClick recognises the plus icon by this tag.
                                    plusIcon.setTag("plus icon");
                                    //view
                                    RelativeLayout.LayoutParams viewParamsProduct = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                                    viewParamsProduct.setMargins(0, 2, 0, 0);
                                    View viewProduct = new View(getActivity());
                                    viewParamsProduct.addRule(RelativeLayout.BELOW, productTextInputLayout.getId());
                                    viewProduct.setLayoutParams(viewParamsProduct);
                                    viewProduct.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                    productTextInputLayout.addView(productIntTV);

                                    productLayout.addView(productTextInputLayout);
                                    productLayout.addView(plusIcon);
                                    productLayout.addView(viewProduct);

                                    allViewInstance.add(productIntTV);
                                    sectionViews.add(productLayout);
                                    mainLayout.addView(productLayout);
                                    // Taps on the field and on the plus icon both go to onClick,
                                    // which dispatches on the tag and the view type.
                                    productIntTV.setOnClickListener(EditOpportunityFragment.this);
                                    plusIcon.setOnClickListener(EditOpportunityFragment.this);


                                    sectionViews.add(viewProduct);

                                } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("account")) {
                                    final String blockName = editOppInformationList.get(j).getFieldName();
                                    accountLayout = new RelativeLayout(getActivity());
                                    TextInputLayout accountTextInputLayout = new TextInputLayout(getActivity());
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                        accountTextInputLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    else
                                        accountTextInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                                    accountTextInputLayout.setId(1);
                                    LinearLayout.LayoutParams liparams =
                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    liparams.setMargins(0, 10, 0, 0);
                                    accountTextView = new EditText(getActivity());
                                    accountTextView.setId(2);
                                    accountTextView.setPadding(10, 10, 10, 10);
                                    accountTextInputLayout.setLayoutParams(liparams);
                                    accountTextView.setTextSize(16);
                                    accountTextView.setBackground(null);
                                    accountTextView.setFocusable(false);
                                    // An empty saved value leaves the field blank.
                                    if (!editOppInformationList.get(j).getFieldValue().isEmpty())
                                        accountTextView.setText(editOppInformationList.get(j).getFieldValue());
                                    accountTextView.setTag(editOppInformationList.get(j).getFieldName());
                                    RelativeLayout.LayoutParams accountIconParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    accountIconParams.setMargins(0, 10, 10, 0);
                                    ImageView accounrtPLusIcon = new ImageView(getActivity());
                                    accounrtPLusIcon.setLayoutParams(accountIconParams);
                                    accountIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                    accountIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                    accounrtPLusIcon.setBackgroundResource(R.drawable.add);
                                    accounrtPLusIcon.setLayoutParams(accountIconParams);
                                    accounrtPLusIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            isInternetPresent = connectionDetector.isConnectingToInternet();
                                            if (isInternetPresent) {
                                                // Offline builds check the account creation
                                                // privilege first; only a successful check opens
                                                // plusAccountPopUp.
                                                new GetPriviligePopUpTask().execute();
                                            } else {
                                                alertDialog.setTitle("Alert");
                                                alertDialog.setMessage("Please check internet connection");
                                                alertDialog.setPositiveButton("OK", null);
                                                alertDialog.show();
                                            }
                                        }
                                    });

                                    RelativeLayout.LayoutParams viewParamsProduct = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                                    viewParamsProduct.setMargins(0, 2, 0, 0);

                                    View viewProduct = new View(getActivity());
                                    viewParamsProduct.addRule(RelativeLayout.BELOW, accountTextInputLayout.getId());
                                    viewProduct.setLayoutParams(viewParamsProduct);
                                    viewProduct.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                    accountTextInputLayout.addView(accountTextView);

                                    accountLayout.addView(accountTextInputLayout);
                                    accountLayout.addView(accounrtPLusIcon);
                                    accountLayout.addView(viewProduct);

                                    allViewInstance.add(accountTextView);
                                    mainLayout.addView(accountLayout);

                                    sectionViews.add(accountLayout);
                                    accountTextView.setOnClickListener(EditOpportunityFragment.this);
                                    sectionViews.add(viewProduct);
                                } else {

                                    TextInputLayout textInputLayout = new TextInputLayout(getActivity());
                                    textInputLayout.setId(0);
                                    if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                        textInputLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                                    else
                                        textInputLayout.setHint(editOppInformationList.get(j).getFieldName());

                                    LinearLayout.LayoutParams liparams =
                                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    liparams.setMargins(0, 10, 0, 0);
                                    final EditText editText = new EditText(getActivity());
                                    editText.setPadding(10, 10, 10, 10);
                                    editText.setLayoutParams(liparams);
                                    editText.setTextSize(16);
                                    editText.setBackground(null);
                                    editText.setFocusable(false);

                                    LinearLayout.LayoutParams viewLinearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                                    viewLinearParams.setMargins(0, 2, 0, 0);
                                    View view = new View(getActivity());
                                    view.setLayoutParams(viewLinearParams);
                                    view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                    editText.setTag(editOppInformationList.get(j).getFieldName());
                                    if (!editOppInformationList.get(j).getFieldValue().isEmpty())
                                        editText.setText(editOppInformationList.get(j).getFieldValue());
                                    textInputLayout.addView(editText);
                                    mainLayout.addView(textInputLayout);
                                    // A tap sends this view to onClick as the target.
                                    editText.setOnClickListener(EditOpportunityFragment.this);

                                    sectionViews.add(view);
                                    allViewInstance.add(editText);
                                    sectionViews.add(textInputLayout);
                                    mainLayout.addView(view);
                                }

                            } else if (editOppInformationList.get(j).getFieldType().equals("textarea")) {
                                LinearLayout.LayoutParams liparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                liparams.setMargins(0, 10, 0, 10);
                                final EditText descriptionEditText = new EditText(getActivity());
                                descriptionEditText.setLayoutParams(liparams);
                                descriptionEditText.setHeight(150);
                                descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                                descriptionEditText.setVerticalScrollBarEnabled(true);
                                if (!editOppInformationList.get(j).getFieldValue().isEmpty())
                                    descriptionEditText.setText(editOppInformationList.get(j).getFieldValue());
                                descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                                descriptionEditText.setHint(editOppInformationList.get(j).getFieldName());
                                // While the text area has focus, its parent is asked not to take
                                // touch events, so the text area can scroll inside the scrolling
                                // form. A scroll action lifts that request again.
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

                                descriptionEditText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        descriptionText = s.toString();
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                allViewInstance.add(descriptionEditText);
                                sectionViews.add(descriptionEditText);
                                mainLayout.addView(descriptionEditText);
                            }
                        } else if (editOppInformationList.get(j).getFieldId().equals("email")) {
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                                    (Context.LAYOUT_INFLATER_SERVICE);
                            TextInputLayout textInputLayout = new TextInputLayout(getActivity());
                            textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                            final TextInputEditText editTextInputLayout = new TextInputEditText(getActivity());
                            textInputLayout.addView(editTextInputLayout);
                            editTextInputLayout.setText(editOppInformationList.get(j).getFieldValue());
                            editTextInputLayout.setMaxLines(1);
                            allViewInstance.add(editTextInputLayout);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(textInputLayout);
                        } else if (editOppInformationList.get(j).getValidationType().equals("Date")) {
                            TextInputLayout textInputLayout = new TextInputLayout(getActivity());
                            textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                            final TextInputEditText editText = new TextInputEditText(getActivity());
                            editText.setFocusable(false);
                            textInputLayout.addView(editText);
                            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(0, 10, 0, 0);
                            editText.setPadding(10, 10, 10, 10);
                            textInputLayout.setLayoutParams(lp);
                            editText.setTextSize(16);
                            editText.setBackground(null);
                            if (!editOppInformationList.get(j).getFieldValue().isEmpty())
                                editText.setText(editOppInformationList.get(j).getFieldValue());
                            editText.setTag(editOppInformationList.get(j).getFieldName());

                            FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 2);
                            viewParams.setMargins(0, 2, 0, 0);
                            View view = new View(getActivity());
                            view.setLayoutParams(viewParams);
                            view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                            editText.setTag(editOppInformationList.get(j).getFieldName());
                            showDatePicker(editText);
                            mainLayout.addView(textInputLayout);
                            allViewInstance.add(editText);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(view);
                            sectionViews.add(view);
                        } else if (editOppInformationList.get(j).getFieldType().equalsIgnoreCase("textarea")) {
                            LinearLayout.LayoutParams liparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            liparams.setMargins(0, 10, 0, 10);
                            final EditText descriptionEditText = new EditText(getActivity());
                            descriptionEditText.setLayoutParams(liparams);
                            descriptionEditText.setHeight(150);
                            descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                            descriptionEditText.setVerticalScrollBarEnabled(true);
                            descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                            descriptionEditText.setHint(editOppInformationList.get(j).getFieldName());
                            if (!editOppInformationList.get(j).getFieldValue().isEmpty())
                                descriptionEditText.setText(editOppInformationList.get(j).getFieldValue());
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
                            // Only the description text area copies its text into descriptionText.
                            if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("description")) {
                                descriptionEditText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        descriptionText = s.toString();
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                            }
                            allViewInstance.add(descriptionEditText);
                            sectionViews.add(descriptionEditText);
                            mainLayout.addView(descriptionEditText);
                        } else if (editOppInformationList.get(j).getFieldName().equalsIgnoreCase("deal size")) {
                            //-----------------dealsize card start-----
                            dealSizeRL = new LinearLayout(getActivity());
                            dealSizeRL.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            dealSizeRL.setLayoutParams(lParams);
                            // The row count comes from the record as a number string.
                            productRowsCount = Integer.valueOf(editOpportunityDataModel.getProductRowsCount());

                            for (int k = 0; k < productRowsCount; k++) {

                                RelativeLayout dealRelativeLayout = new RelativeLayout(getActivity());
                                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                relativeLayoutParams.setMargins(0, 30, 0, 0);
                                dealRelativeLayout.setLayoutParams(relativeLayoutParams);
                                if (k != 0) {
                                    RelativeLayout.LayoutParams plusIconAddtextViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    plusIconAddtextViewParams.setMargins(0, 10, 0, 0);
                                    plusIconAddtextView = new TextView(getActivity());
                                    plusIconAddtextView.setId(1);
                                    plusIconAddtextView.setPadding(10, 10, 10, 10);

                                    plusIconAddtextView.setLayoutParams(plusIconAddtextViewParams);
                                    plusIconAddtextView.setTextSize(16);
                                    // Row k shows product k of the record's product names, so that
                                    // list must be at least as long as the row count.
                                    plusIconAddtextView.setText(editOpportunityDataModel.getProductNamesList().get(k));
                                    // Tagged with the product field's name, so a tap opens the
                                    // product lookup and the update reads the row as a product.
                                    plusIconAddtextView.setTag(fieldName);
                                    dealRelativeLayout.addView(plusIconAddtextView);
                                    allViewInstance.add(plusIconAddtextView);
                                    sectionViews.add(plusIconAddtextView);
                                    plusIconAddtextView.setOnClickListener(EditOpportunityFragment.this);
                                }
                                ImageView deleteIcon = new ImageView(getActivity());
                                // Only rows after the first get a delete icon, so the first
                                // product row cannot be removed.
                                if (k != 0) {
                                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(0, 10, 10, 0);
                                    deleteIcon.setPadding(10, 10, 10, 10);
                                    deleteIcon.setLayoutParams(layoutParams);
                                    layoutParams = (RelativeLayout.LayoutParams) deleteIcon.getLayoutParams();
                                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                    deleteIcon.setBackgroundResource(R.drawable.delete_icon);
                                    deleteIcon.setPadding(10, 10, 10, 10);
                                    deleteIcon.setLayoutParams(layoutParams);
                                    dealRelativeLayout.addView(deleteIcon);
                                    deleteIcon.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {


                                            // Removes its row and keeps the revenue row last. It
                                            // then drops the row's name view (child 0) and deal
                                            // size field (child 2) from allViewInstance and
                                            // subtracts that size from the total. Example: a total
                                            // of "350" and a removed row holding "100" leave 250;
                                            // an empty field subtracts 0.
                                            ViewGroup relLayout = (ViewGroup) v.getParent();
                                            productRowsCount--;
                                            dealSizeRL.removeView((ViewGroup) v.getParent());
                                            // keep the revenue row as the last child
                                            dealSizeRL.removeView(linearLayout);
                                            dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());

                                            sectionViews.add(dealSizeRL);
                                            ViewGroup removedRowLayout = (ViewGroup) v.getParent();

                                            // drop the row's views and subtract its deal size from the revenue
                                            for (int t = 0; t < ((ViewGroup) v.getParent()).getChildCount(); t++) {
                                                View vInner = ((ViewGroup) v.getParent()).getChildAt(t);
                                                if (t == 0) {
                                                    allViewInstance.remove(vInner);
                                                } else if (t == 2) {
                                                    allViewInstance.remove(vInner);
                                                    String dealSizeText = ((EditText) vInner).getText().toString();
                                                    if (dealSizeText.isEmpty())
                                                        dealSizeText = "0";
                                                    int sum;
                                                    // The total is parsed as a float and rounded, so
                                                    // "350.0" works, while the row's own value must
                                                    // parse as an int.
                                                    sum = Math.round(Float.valueOf(dealSizeCalculatorTV.getText().toString())) - Integer.valueOf(dealSizeText);
                                                    dealSizeCalculatorTV.setText(String.valueOf(sum));
                                                }
                                            }

                                        }
                                    });

                                }
                                new RelativeLayout(getActivity());

                                RelativeLayout.LayoutParams dealSizeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                // In later rows, the deal size field sits below the row's name
                                // view, whose id is 1.
                                if (k != 0)
                                    dealSizeParams.addRule(RelativeLayout.BELOW, plusIconAddtextView.getId());

                                TextInputLayout productdealsizelayout1 = new TextInputLayout(getActivity());

                                productdealsizelayout1.setHint("Deal Size");

                                EditText editTextProductDealSize = new EditText(getActivity());
                                productdealsizelayout1.setLayoutParams(dealSizeParams);
                                // Deal size fields are found later by the hint "Deal Size"
                                // together with a non-null tag.
                                editTextProductDealSize.setTag("deal size");
                                editTextProductDealSize.setLayoutParams(dealSizeParams);
                                editTextProductDealSize.setHint("Deal Size");
                                editTextProductDealSize.setInputType(InputType.TYPE_CLASS_NUMBER);

                                editTextProductDealSize.setText(String.valueOf(editOpportunityDataModel.getDealsizeList().get(k)));

                                dealsList = new ArrayList<>();
                                // Each keystroke recomputes the total from every deal size field
                                // instead of adjusting the old total.
                                editTextProductDealSize.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        dealSizeCalculatorTV.setText(String.valueOf(getAllDealSizeSum()));


                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                                // The first iteration also adds dealSizeRL itself to the form, so
                                // the block appears only when the record has at least one row.
                                if (k == 0) {
                                    dealSizeRL.addView(editTextProductDealSize);
                                    mainLayout.addView(dealSizeRL);

                                    sectionViews.add(dealSizeRL);
                                }

                                if (k != 0) {
                                    dealRelativeLayout.addView(editTextProductDealSize);
                                }

                                dealSizeRL.addView(dealRelativeLayout, dealSizeRL.getChildCount());


                                allViewInstance.add(editTextProductDealSize);
                                sectionViews.add(productdealsizelayout1);


                                sectionViews.add(dealSizeRL);
                            }

                            linearLayout = new LinearLayout(getActivity());
                            LinearLayout.LayoutParams linearparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) 2.01);
                            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                            linearparams.setMargins(3, 0, 3, 0);

                            linearLayout.setLayoutParams(linearparams);

                            LinearLayout.LayoutParams spinnerListParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);

                            // The currency spinner beside the total; in the offline build it
                            // selects the first currency.
                            staticmaterialSpinner = new MaterialSpinner(getActivity());
                            currencyMapList = editOpportunityDataModel.getCurrenciesMapList();
                            if(!currencyMapList.isEmpty()) {
                                currencyMapSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), currencyMapList);
                                staticmaterialSpinner.setAdapter(currencyMapSpinnerAdapter);
                                staticmaterialSpinner.setSelection(0);
                                currencyMapSpinnerAdapter.notifyDataSetChanged();
                            }
                            staticmaterialSpinner.setLayoutParams(spinnerListParams);
                            LinearLayout.LayoutParams linearparams1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                                    (float) 1.00);
                            linearparams1.setMargins(3, 8, 3, 0);
                            LinearLayout revenueLayout = new LinearLayout(getActivity());
                            TextInputLayout revenueTextInputLayout = new TextInputLayout(getActivity());
                            revenueTextInputLayout.setHint("Revenue");
                            dealSizeCalculatorTV = new EditText(getActivity());
                            dealSizeCalculatorTV.setFocusable(false);
                            revenueTextInputLayout.setLayoutParams(linearparams1);
                            dealSizeCalculatorTV.setTextSize(16);
                            // An empty saved revenue shows 0.
                            if(editOpportunityDataModel.getExpectedProRevenue().isEmpty()){
                                dealSizeCalculatorTV.setText("0");
                            }else{
                                dealSizeCalculatorTV.setText(editOpportunityDataModel.getExpectedProRevenue());
                            }

                            LinearLayout.LayoutParams viewParam = new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.MATCH_PARENT, (float) 0.01);
                            viewParam.setMargins(0, 0, 5, 0);
                            View view;
                            view = new View(getActivity());
                            view.setLayoutParams(viewParam);
                            view.setBackgroundColor(getResources().getColor(R.color.black));
                            revenueTextInputLayout.addView(dealSizeCalculatorTV);
                            linearLayout.addView(revenueTextInputLayout);

                            linearLayout.addView(staticmaterialSpinner);

                            dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                            sectionViews.add(dealSizeRL);
                        } else if (editOppInformationList.get(j).getFieldId().equalsIgnoreCase("confidence")) {
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                                    (Context.LAYOUT_INFLATER_SERVICE);
                            TextInputLayout textInputLayout = new TextInputLayout(getActivity());
                            textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                            probabilityET = new TextInputEditText(getActivity());
                            probabilityET.setText(editOppInformationList.get(j).getFieldValue());
                            textInputLayout.addView(probabilityET);
                            probabilityET.setMaxLines(1);
                            allViewInstance.add(probabilityET);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(textInputLayout);
                        } else {
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                                    (Context.LAYOUT_INFLATER_SERVICE);
                            TextInputLayout textInputLayout = new TextInputLayout(getActivity());
                            if (editOppInformationList.get(j).getIsFieldMandatory().equalsIgnoreCase("Y"))
                                textInputLayout.setHint(editOppInformationList.get(j).getFieldName() + "*");
                            else
                                textInputLayout.setHint(editOppInformationList.get(j).getFieldName());
                            final TextInputEditText editTextInputLayout = new TextInputEditText(getActivity());
                            editTextInputLayout.setText(editOppInformationList.get(j).getFieldValue());
                            textInputLayout.addView(editTextInputLayout);
                            allViewInstance.add(editTextInputLayout);
                            sectionViews.add(textInputLayout);
                            mainLayout.addView(textInputLayout);
                        }
                    }
                    // Arrows and section lists are paired by index. The pairing holds while every
                    // section adds at least one view to sectionViews.
                    if (sectionViews.size() > 0)
                        sectionViewsList.add(sectionViews);

                    sectionViews = new ArrayList<>();

                    // The same allViewInstance object is appended once per section.
                    viewList.add(allViewInstance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // each arrow toggles the visibility of its section's views
            for (int i = 0; i < collapseExpandImage.size(); i++) {
                final ImageView imageView = (ImageView) collapseExpandImage.get(i);
                imageView.setTag(i);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("ResourceType")
                    @Override
                    public void onClick(View v) {
                        // The arrow's view id doubles as its open or closed state. A new arrow has
                        // no id set, so the first tap sets 1, hides the section, then sets 0. The
                        // next tap sees 0, shows the views again and sets 1.
                        if (imageView.getId() != 0) {
                            imageView.setId(1);
                        }
                        // The tag, which is the arrow's index, selects the section whose views are
                        // toggled.
                        sectionViews = sectionViewsList.get(Integer.parseInt(imageView.getTag().toString()));
                        if (imageView.getId() == 1) {

                            for (int j = 0; j < sectionViews.size(); j++) {
                                (sectionViews.get(j)).setVisibility(View.GONE);
                            }
                            imageView.setId(0);
                        } else {
                            for (int j = 0; j < sectionViews.size(); j++) {
                                (sectionViews.get(j)).setVisibility(View.VISIBLE);
                            }
                            imageView.setId(1);
                        }

                    }
                });
            }

        }
    }

	/**
	 * Handles taps on lookup fields, added product rows and the plus icon, but only while online.
	 * A text view, including an edit text, picks a lookup by its tag, is remembered in
	 * dynamicTextView for the dialog to fill, and starts GetOppCreateLookUpTask. The plus icon
	 * adds a product row.
	 */
	@Override
	public void onClick(View v) {
		isInternetPresent = connectionDetector.isConnectingToInternet();
		if (isInternetPresent) {

		if(v instanceof TextView) {
			dynamicTextView = (TextView)v;
			// The tag names the field; each lookup field sets it when it is built.
			String tag = (String) dynamicTextView.getTag();

			String checkPlusIcon = dynamicTextView.getText().toString();

			isInternetPresent = connectionDetector.isConnectingToInternet();

			// lookUpText is set before the task starts, because the task and the dialog it opens
			// both branch on it.
			if (tag.equalsIgnoreCase("Campaign Name")) {

				lookUpText = "Campaign Name";
				if (isInternetPresent) {
					new GetOppCreateLookUpTask().execute();
				}
			}else if(tag.equalsIgnoreCase("Account")){
				lookUpText = "Account";
				if (isInternetPresent) {
					new GetOppCreateLookUpTask().execute();
				}
			}else if(tag.equalsIgnoreCase("Product Interested")){
				lookUpText ="Product Interested";
				if (isInternetPresent) {
					new GetOppCreateLookUpTask().execute();
				}
			}
			else if(tag.equalsIgnoreCase("Assigned To1")||tag.equalsIgnoreCase("Assigned To")){
				if(tag.equalsIgnoreCase("Assigned To1")){
					lookUpText = "Assigned To1";
				}else{
					lookUpText = "Assigned To";
				}
				if (isInternetPresent) {
					new GetOppCreateLookUpTask().execute();
				}
			}
			else if(tag.equalsIgnoreCase("Product Interested On Plus Icon")){
				lookUpText ="Product Interested On Plus Icon";
				if (isInternetPresent) {
					new GetOppCreateLookUpTask().execute();
				}
			}

			}else if(v instanceof ImageView) {
			ImageView imageView = (ImageView)v;
			if(imageView.getTag().equals("plus icon")) {
				boolean isPlusIconClick = true;
				// Refuses to add a row while any product view, whether the first field or an added
				// row, still shows its placeholder.
				for (View view : allViewInstance) {

					if(view.getTag()!=null){
						if (view.getTag().equals("Product Interested")) {
							TextView textView = (TextView) view;
							String viewHintProductIntestName = textView.getText().toString();

							// the product field still shows its placeholder, so nothing is selected yet
							if (viewHintProductIntestName.equalsIgnoreCase("Product Interested")) {
								isPlusIconClick = false;
								Toast.makeText(getActivity(), "Please select product first", Toast.LENGTH_SHORT).show();
								break;
							}
						}
					}
				}
				// After a row is added, the gate is opened again here, so the placeholder scan
				// above is what actually limits adding rows.
				if(isPlusIconClick==true){
					plusIconClick();
					isProductSelected = true;
				}
			}
		}
		}else{
						alertDialog.setTitle("Alert");
						alertDialog.setMessage("Please check your internet connection");
						alertDialog.setPositiveButton("ok", null);
						alertDialog.show();
			}
	}

	/**
	 * Adds up every EditText in allViewInstance that has hint "Deal Size" and a tag. Empty fields,
	 * and fields that read "deal size", count as 0. Values are parsed as ints. Example: "100", ""
	 * and "50" give 150.
	 */
	public int getAllDealSizeSum(){
		int sum=0;
		for(int i=0;i<allViewInstance.size();i++) {
			if(allViewInstance.get(i) instanceof EditText){

				if(((EditText)allViewInstance.get(i)).getHint()!=null ) {
					if(allViewInstance.get(i).getTag()!=null){

					if (((EditText) allViewInstance.get(i)).getHint().toString().equals("Deal Size")) {
						emailEditText = (EditText) allViewInstance.get(i);
						if (emailEditText.getText().toString().equalsIgnoreCase("deal size") || emailEditText.getText().toString().isEmpty()) {
							sum = sum + 0;
						} else {
							sum = sum + Integer.valueOf(emailEditText.getText().toString()).intValue();
						}
					}
				}
			}
		}}
		return sum;
	}

	/**
	 * Adds a product row under the deal size block. The row's children are, in order, a
	 * placeholder product name view, a delete icon, a deal size field and an underline; the
	 * revenue row is then moved back to the end. The new name and deal size views are appended at
	 * the end of allViewInstance, and productRowsCount is not changed here.
	 */
	public void plusIconClick(){
		if(isProductSelected == true){
			plusIconClick++;

			isProductSelected = false;

			RelativeLayout relativeLayout = new RelativeLayout(getActivity());
			RelativeLayout.LayoutParams relativeLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			relativeLayoutParam.setMargins(0, 15, 0, 0);
			relativeLayout.setLayoutParams(relativeLayoutParam);
				//select textview
				RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				textViewParams.setMargins(0, 5, 0, 0);
				plusIconAddtextView = new TextView(getActivity());
				plusIconAddtextView.setId(1);
				plusIconAddtextView.setPadding(10, 10, 10, 10);
				plusIconAddtextView.setLayoutParams(textViewParams);
				plusIconAddtextView.setTextSize(16);
				// The product field's name serves as placeholder text, hint and tag, so the row
				// reads as empty until a product is chosen.
				plusIconAddtextView.setHint(fieldName);
				plusIconAddtextView.setHintTextColor(getActivity().getResources().getColor(R.color.grey));
				plusIconAddtextView.setText(fieldName);
				plusIconAddtextView.setTag(fieldName);
				RelativeLayout.LayoutParams imageViewLine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 2);
				imageViewLine.setMargins(0, 2, 0, 0);
				View imageViewL = new View(getActivity());
				imageViewLine.addRule(RelativeLayout.BELOW, plusIconAddtextView.getId());
				imageViewL.setLayoutParams(imageViewLine);
				imageViewL.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.black));
				//delete button
				RelativeLayout.LayoutParams imageViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				ImageView pictureImageView = new ImageView(getActivity());
				pictureImageView.setLayoutParams(imageViewParam);
				imageViewParam = (RelativeLayout.LayoutParams) pictureImageView.getLayoutParams();
				imageViewParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				imageViewParam.setMargins(0, 10, 10, 0);
				pictureImageView.setBackgroundResource(R.drawable.delete_icon);
				pictureImageView.setLayoutParams(imageViewParam);
				RelativeLayout RLAddTextSecondRowtLay2 = new RelativeLayout(getActivity());
				RelativeLayout.LayoutParams RLAddTextSecondRowRelativeLayoutParam2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

				RLAddTextSecondRowRelativeLayoutParam2.addRule(RelativeLayout.BELOW, plusIconAddtextView.getId());
				TextInputLayout textInputLayout = new TextInputLayout(getActivity());
				textInputLayout.setHint("Deal Size");
				final EditText editText = new EditText(getActivity());
				textInputLayout.setLayoutParams(RLAddTextSecondRowRelativeLayoutParam2);

				// The tag and hint let getAllDealSizeSum and updateFunctionality find this field.
				editText.setTag("deal size");
				editText.setHint("Deal Size");

				editText.setLayoutParams(RLAddTextSecondRowRelativeLayoutParam2);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER);

				dealsList = new ArrayList<String>();


					// Keeps the revenue total equal to the sum of all deal size fields.
					editText.addTextChangedListener(new TextWatcher() {
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							dealSizeCalculatorTV.setText(String.valueOf(getAllDealSizeSum()));

						}
						public void beforeTextChanged(CharSequence s, int start,
													  int count, int after) {
						}
						public void afterTextChanged(Editable s) {
						}
					});
				// The order of these children matters: the delete handler removes child 0 and
				// child 2 from allViewInstance.
				relativeLayout.addView(plusIconAddtextView);
				relativeLayout.addView(pictureImageView);
				relativeLayout.addView(editText);
				relativeLayout.addView(imageViewL);

				allViewInstance.add(plusIconAddtextView);
				allViewInstance.add(editText);
				sectionViews.add(textInputLayout);
				sectionViews.add(plusIconAddtextView);
				//plusIcon onClick listener
				plusIconAddtextView.setOnClickListener(this);
				dealSizeRL.addView(relativeLayout, dealSizeRL.getChildCount());
				dealSizeRL.removeView(linearLayout);
				dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
				pictureImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes the row and moves the revenue row back to the end. It then drops
						// the row's product name and deal size views from allViewInstance and
						// subtracts the row's size from the total.
						dealSizeRL.removeView((ViewGroup) v.getParent());
						dealSizeRL.removeView(linearLayout);
						dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
						ViewGroup viewGroup = (ViewGroup) v.getParent();
						int childInGroup = ((ViewGroup) v.getParent()).getChildCount();
						// child 0 is the product text view, child 2 the deal size field
						for (int i = 0; i < childInGroup; i++) {
							View masterChildLay = ((ViewGroup) v.getParent()).getChildAt(i);
							//eqals to select textview
							if (i == 0) {
								allViewInstance.remove(masterChildLay);
							} else if (i == 2) {
								allViewInstance.remove(masterChildLay);
								String childDealSize = ((EditText) masterChildLay).getText().toString();
								if(childDealSize.isEmpty()){
									childDealSize = "0";
								}
								int valUpdateDealSize = Math.round(Float.valueOf(dealSizeCalculatorTV.getText().toString())) - Integer.valueOf(childDealSize);
								dealSizeCalculatorTV.setText(String.valueOf(valUpdateDealSize));
							}
						}
					}
				});

		}else{
			Toast.makeText(getActivity(),"Please select product first",Toast.LENGTH_LONG).show();
		}

	}

    /**
     * Builds the form for the record fetched online, after setting up the update and delete
     * buttons. It works like setOfflineDataToUI, but checks text and text area fields first, seeds
     * descriptionText, selects the saved currency, and accepts a missing row count or revenue.
     */
    public void setOppDataToUI()
    {
        int i = 0;
        // When only one action is allowed, its button gets weight 2 so it fills the row. When
        // neither is allowed, both buttons keep their visibility from the layout.
        if (readAndWrite && showDelteButton) {
            updateBtnLL.setVisibility(View.VISIBLE);
            deleteBtnLL.setVisibility(View.VISIBLE);
        } else {
            // a single visible button takes the whole row
            if (readAndWrite) {
                updateBtnLL.setVisibility(View.VISIBLE);
                deleteBtnLL.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 2.0F;
                updateBtnLL.setLayoutParams(params);
            }
            if (showDelteButton) {
                deleteBtnLL.setVisibility(View.VISIBLE);
                updateBtnLL.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 2.0F;
                deleteBtnLL.setLayoutParams(params);
            }
        }
        // Sections and the extra dropdown options come from the model parsed by GetOppEditTask.
        jsonObjectTotalOppDetails = editOpportunityDataModel.getJsonObjectTotalleadDetails();
        newlyAddedDropdownMap = editOpportunityDataModel.getNewelyAddededropDownMap();
        if (jsonObjectTotalOppDetails != null) {
            try {
                // the last entry holds the section titles
                titlesJsonObject = jsonObjectTotalOppDetails.getJSONObject(String.valueOf(jsonObjectTotalOppDetails.length()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A new list for each build; each section appends this same object to viewList.
            allViewInstance = new ArrayList<>();
            for (int sectionIndex = 1; sectionIndex < jsonObjectTotalOppDetails.length(); sectionIndex++) {
                editOppInformationList = new ArrayList<>();
                try {
                    titleArray = titlesJsonObject.getJSONArray(String.valueOf(sectionIndex));
                    title = titleArray.getString(1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    jsonArray = jsonObjectTotalOppDetails.getJSONArray(String.valueOf(sectionIndex));
                    // Each field adds its input view to allViewInstance in field order, and adds
                    // its displayed views to sectionViews for collapsing.
                    for (int fieldIndex = 0; fieldIndex < jsonArray.length(); fieldIndex++) {
                        editOppInformationList.add(new OppInformationModel(jsonArray.get(fieldIndex).toString()));
                        OppInformationModel item = editOppInformationList.get(fieldIndex);
                        if (fieldIndex == 1) {
                            item.getBlockName();
                        }
                        if (fieldIndex == 0) {
                            // section header with the collapse / expand arrow
                            View divider = new View(getActivity());
                            divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            divider.setBackgroundColor(getResources().getColor(R.color.white));
                            RelativeLayout headerLayout = new RelativeLayout(getActivity());
                            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            ImageView arrowImage = new ImageView(getActivity());
                            arrowImage.setLayoutParams(arrowParams);
                            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
                            headerLayout.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            collapseExpandImage.add(arrowImage);
                            arrowImage.setPadding(0, 0, 20, 0);
                            arrowImage.setImageResource(R.drawable.down_arrow);
                            TextView titleView = new TextView(getActivity());
                            titleView.setPadding(10, 10, 0, 10);
                            titleView.setBackgroundColor(getResources().getColor(R.color.lightHash));
                            titleView.setTextSize(16.0F);
                            titleView.setText(title);
                            titleView.setTextColor(getResources().getColor(R.color.black));
                            headerLayout.addView(titleView);
                            headerLayout.addView(arrowImage);
                            mainLayout.addView(headerLayout);
                            mainLayout.addView(divider);
                        }

                        // Text and text area fields are checked in this order: email id, Date
                        // validation, text area, deal size, confidence; anything else gets a plain
                        // input.
                        if (item.getFieldType().equals("text") || item.getFieldType().equalsIgnoreCase("textarea")) {
                            if (item.getFieldId().equals("email")) {
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                TextInputLayout layout = new TextInputLayout(getActivity());
                                layout.setHint(item.getFieldName());
                                TextInputEditText text = new TextInputEditText(getActivity());
                                layout.addView(text);
                                text.setText(item.getFieldValue());
                                text.setMaxLines(1);
                                allViewInstance.add(text);
                                sectionViews.add(layout);
                                mainLayout.addView(layout);
                            } else if (item.getValidationType().equals("Date")) {
                                TextInputLayout layout = new TextInputLayout(getActivity());
                                layout.setHint(item.getFieldName());
                                TextInputEditText text = new TextInputEditText(getActivity());
                                text.setFocusable(false);
                                layout.addView(text);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 10, 0, 0);
                                text.setPadding(10, 10, 10, 10);
                                layout.setLayoutParams(params);
                                text.setTextSize(16.0F);
                                text.setBackground(null);
                                if (!item.getFieldValue().isEmpty()) {
                                    text.setText(item.getFieldValue());
                                }
                                text.setTag(item.getFieldName());
                                FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                lineParams.setMargins(0, 2, 0, 0);
                                View line = new View(getActivity());
                                line.setLayoutParams(lineParams);
                                line.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                text.setTag(item.getFieldName());
                                showDatePicker(text);
                                mainLayout.addView(layout);
                                allViewInstance.add(text);
                                sectionViews.add(layout);
                                mainLayout.addView(line);
                                sectionViews.add(line);
                            } else if (item.getFieldType().equalsIgnoreCase("textarea")) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 10, 0, 10);
                                final EditText descriptionEditText = new EditText(getActivity());
                                descriptionEditText.setLayoutParams(params);
                                descriptionEditText.setHeight(150);
                                descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                                descriptionEditText.setVerticalScrollBarEnabled(true);
                                descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                                descriptionEditText.setHint(item.getFieldName());
                                if (!item.getFieldValue().isEmpty()) {
                                    descriptionEditText.setText(item.getFieldValue());
                                }
                                // lets the text area scroll inside the scrolling form
                                descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View touched, MotionEvent event) {
                                        if (descriptionEditText.hasFocus()) {
                                            touched.getParent().requestDisallowInterceptTouchEvent(true);
                                            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                                                touched.getParent().requestDisallowInterceptTouchEvent(false);
                                                return true;
                                            }
                                        }
                                        return false;
                                    }
                                });
                                // Only the field whose id is "description" copies its text into
                                // descriptionText, the saved text now and then on every change.
                                if (item.getFieldId().equalsIgnoreCase("description")) {
                                    // Seeded with the saved text, so an unchanged description is
                                    // still sent.
                                    descriptionText = item.getFieldValue();
                                    descriptionEditText.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            descriptionText = s.toString();
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                        }
                                    });
                                }
                                allViewInstance.add(descriptionEditText);
                                sectionViews.add(descriptionEditText);
                                mainLayout.addView(descriptionEditText);
                            } else if (item.getFieldName().equalsIgnoreCase("deal size")) {
                                dealSizeRL = new LinearLayout(getActivity());
                                dealSizeRL.setOrientation(LinearLayout.VERTICAL);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                dealSizeRL.setLayoutParams(params);
                                // A record without a row count builds no deal size rows.
                                if (editOpportunityDataModel.getProductRowsCount() == null) {
                                    productRowsCount = 0;
                                } else {
                                    productRowsCount = Integer.valueOf(editOpportunityDataModel.getProductRowsCount());
                                }
                                // one deal size row per product
                                for (int row = 0; row < productRowsCount; row++) {
                                    RelativeLayout rowLayout = new RelativeLayout(getActivity());
                                    RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    rowParams.setMargins(0, 30, 0, 0);
                                    rowLayout.setLayoutParams(rowParams);
                                    if (row != 0) {
                                        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        nameParams.setMargins(0, 10, 0, 0);
                                        plusIconAddtextView = new TextView(getActivity());
                                        plusIconAddtextView.setId(1);
                                        plusIconAddtextView.setPadding(10, 10, 10, 10);
                                        plusIconAddtextView.setLayoutParams(nameParams);
                                        plusIconAddtextView.setTextSize(16.0F);
                                        plusIconAddtextView.setTextColor(getResources().getColor(R.color.black));
                                        // Row n shows product n of the record's product names.
                                        plusIconAddtextView.setText((CharSequence) editOpportunityDataModel.getProductNamesList().get(row));
                                        plusIconAddtextView.setTag(fieldName);
                                        rowLayout.addView(plusIconAddtextView);
                                        allViewInstance.add(plusIconAddtextView);
                                        sectionViews.add(plusIconAddtextView);
                                        plusIconAddtextView.setOnClickListener(this);
                                    }
                                    ImageView deleteIcon = new ImageView(getActivity());
                                    if (row != 0) {
                                        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        deleteParams.setMargins(0, 10, 10, 0);
                                        deleteIcon.setPadding(10, 10, 10, 10);
                                        deleteIcon.setLayoutParams(deleteParams);
                                        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                        deleteIcon.setBackgroundResource(R.drawable.delete_icon);
                                        deleteIcon.setPadding(10, 10, 10, 10);
                                        deleteIcon.setLayoutParams(deleteParams);
                                        rowLayout.addView(deleteIcon);
                                        deleteIcon.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View clicked) {
                                                ViewGroup parent = (ViewGroup) clicked.getParent();
                                                // Lowers the row count that updateFunctionality uses
                                                // for its position offset.
                                                productRowsCount--;
                                                dealSizeRL.removeView(parent);
                                                dealSizeRL.removeView(linearLayout);
                                                dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                                                sectionViews.add(dealSizeRL);
                                                // child 0 is the product name, child 2 the deal size
                                                for (int index = 0; index < parent.getChildCount(); index++) {
                                                    View childAt = parent.getChildAt(index);
                                                    if (index == 0) {
                                                        allViewInstance.remove(childAt);
                                                    } else if (index == 2) {
                                                        allViewInstance.remove(childAt);
                                                        String dealSize = ((EditText) childAt).getText().toString();
                                                        if (dealSize.isEmpty()) {
                                                            dealSize = "0";
                                                        }
                                                        // Example: a total of "350.0" rounds to 350, and
                                                        // removing a row holding "120" leaves 230.
                                                        int total = Math.round(Float.valueOf(dealSizeCalculatorTV.getText().toString()).floatValue())
                                                                - Integer.valueOf(dealSize).intValue();
                                                        dealSizeCalculatorTV.setText(String.valueOf(total));
                                                    }
                                                }
                                            }
                                        });
                                    }
                                    new RelativeLayout(getActivity());
                                    RelativeLayout.LayoutParams dealParams = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    if (row != 0) {
                                        dealParams.addRule(RelativeLayout.BELOW, plusIconAddtextView.getId());
                                    }
                                    TextInputLayout dealLayout = new TextInputLayout(getActivity());
                                    dealLayout.setHint("Deal Size");
                                    EditText text = new EditText(getActivity());
                                    dealLayout.setLayoutParams(dealParams);
                                    text.setTag("deal size");
                                    text.setLayoutParams(dealParams);
                                    text.setHint("Deal Size");
                                    text.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    text.setText(String.valueOf(editOpportunityDataModel.getDealsizeList().get(row)));
                                    dealsList = new ArrayList<>();
                                    text.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                            // Recomputes the total from every deal size field on
                                            // each change.
                                            dealSizeCalculatorTV.setText(String.valueOf(getAllDealSizeSum()));
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                        }
                                    });
                                    // The first row also adds dealSizeRL to the form.
                                    if (row == 0) {
                                        dealSizeRL.addView(text);
                                        mainLayout.addView(dealSizeRL);
                                        sectionViews.add(dealSizeRL);
                                    }
                                    if (row != 0) {
                                        rowLayout.addView(text);
                                    }
                                    dealSizeRL.addView(rowLayout, dealSizeRL.getChildCount());
                                    allViewInstance.add(text);
                                    sectionViews.add(dealLayout);
                                    sectionViews.add(dealSizeRL);
                                }

                                // revenue total with the currency selector
                                linearLayout = new LinearLayout(getActivity());
                                LinearLayout.LayoutParams totalParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.01F);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                totalParams.setMargins(3, 0, 3, 0);
                                linearLayout.setLayoutParams(totalParams);
                                LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(0,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                                staticmaterialSpinner = new MaterialSpinner(getActivity());
                                currencyMapList = editOpportunityDataModel.getCurrenciesMapList();
                                if (currencyMapList != null && !currencyMapList.isEmpty()) {
                                    currencyMapSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), currencyMapList);
                                    staticmaterialSpinner.setAdapter(currencyMapSpinnerAdapter);
                                    // The saved currency is preselected, else the first. With a null
                                    // or empty list the spinner gets no adapter.
                                    for (int c = 0; c < currencyMapList.size(); c++) {
                                        if (currencyMapList.get(c).getId().equals(editOpportunityDataModel.getCurrencyId())) {
                                            staticmaterialSpinner.setSelection(c);
                                        }
                                    }
                                    currencyMapSpinnerAdapter.notifyDataSetChanged();
                                }
                                staticmaterialSpinner.setLayoutParams(spinnerParams);
                                LinearLayout.LayoutParams revenueParams = new LinearLayout.LayoutParams(0,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                                revenueParams.setMargins(3, 8, 3, 0);
                                new LinearLayout(getActivity());
                                TextInputLayout revenueLayout = new TextInputLayout(getActivity());
                                revenueLayout.setHint("Revenue");
                                dealSizeCalculatorTV = new EditText(getActivity());
                                dealSizeCalculatorTV.setFocusable(false);
                                revenueLayout.setLayoutParams(revenueParams);
                                dealSizeCalculatorTV.setTextSize(16.0F);
                                // A null or empty saved revenue shows 0.
                                if (editOpportunityDataModel.getExpectedProRevenue() == null
                                        || editOpportunityDataModel.getExpectedProRevenue().isEmpty()) {
                                    dealSizeCalculatorTV.setText("0");
                                } else {
                                    dealSizeCalculatorTV.setText(editOpportunityDataModel.getExpectedProRevenue());
                                }
                                LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(0,
                                        ViewGroup.LayoutParams.MATCH_PARENT, 0.01F);
                                separatorParams.setMargins(0, 0, 5, 0);
                                View separator = new View(getActivity());
                                separator.setLayoutParams(separatorParams);
                                separator.setBackgroundColor(getResources().getColor(R.color.black));
                                revenueLayout.addView(dealSizeCalculatorTV);
                                linearLayout.addView(revenueLayout);
                                linearLayout.addView(staticmaterialSpinner);
                                dealSizeRL.addView(linearLayout, dealSizeRL.getChildCount());
                                sectionViews.add(dealSizeRL);
                            } else if (item.getFieldId().equalsIgnoreCase("confidence")) {
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                TextInputLayout layout = new TextInputLayout(getActivity());
                                layout.setHint(item.getFieldName());
                                probabilityET = new TextInputEditText(getActivity());
                                probabilityET.setText(item.getFieldValue());
                                layout.addView(probabilityET);
                                probabilityET.setMaxLines(1);
                                allViewInstance.add(probabilityET);
                                sectionViews.add(layout);
                                mainLayout.addView(layout);
                            } else {
                                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                TextInputLayout layout = new TextInputLayout(getActivity());
                                if (item.getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    layout.setHint(item.getFieldName() + "*");
                                } else {
                                    layout.setHint(item.getFieldName());
                                }
                                TextInputEditText text = new TextInputEditText(getActivity());
                                text.setText(item.getFieldValue());
                                layout.addView(text);
                                allViewInstance.add(text);
                                sectionViews.add(layout);
                                mainLayout.addView(layout);
                            }
                        } else if (item.getValidationType().equals("")) {
                            TextInputEditText text = new TextInputEditText(getActivity());
                            allViewInstance.add(text);
                            sectionViews.add(text);
                        } else if (item.getFieldType().equals("checkbox")) {
                            CheckBox checkBox = new CheckBox(getActivity());
                            checkBox.setText(item.getFieldName());
                            checkBox.setTextColor(getResources().getColor(R.color.black));
                            // Checked whenever the stored value is non-empty.
                            if (!item.getFieldValue().isEmpty()) {
                                checkBox.setChecked(true);
                            }
                            allViewInstance.add(checkBox);
                            mainLayout.addView(checkBox);
                            sectionViews.add(checkBox);
                        } else if (item.getFieldType().equals("radio")) {
                            View line = new View(getActivity());
                            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                            line.setBackgroundColor(getResources().getColor(R.color.lightgray));
                            LinearLayout layout = new LinearLayout(getActivity());
                            layout.setOrientation(LinearLayout.VERTICAL);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                            new LinearLayout(getActivity()).setOrientation(LinearLayout.HORIZONTAL);
                            TextView label = new TextView(getActivity());
                            label.setLayoutParams(params);
                            label.setText(item.getFieldName());
                            RadioGroup radioGroup = new RadioGroup(getActivity());
                            radioGroup.setOrientation(LinearLayout.HORIZONTAL);
                            RadioButton yesButton = new RadioButton(getActivity());
                            RadioButton noButton = new RadioButton(getActivity());
                            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.5F);
                            yesButton.setLayoutParams(buttonParams);
                            noButton.setLayoutParams(buttonParams);
                            yesButton.setText("Yes");
                            noButton.setText("No");
                            // No comes first in the group; the update reads the checked button's
                            // text.
                            yesButton.setId(0);
                            noButton.setId(1);
                            yesButton.setTextColor(getResources().getColor(R.color.black));
                            noButton.setTextColor(getResources().getColor(R.color.black));
                            radioGroup.addView(noButton);
                            radioGroup.addView(yesButton);
                            layout.addView(label);
                            layout.addView(radioGroup);
                            if (item.getFieldValue().equalsIgnoreCase("n")) {
                                noButton.setChecked(true);
                            } else if (item.getFieldValue().equalsIgnoreCase("y")) {
                                yesButton.setChecked(true);
                            } else {
                                radioGroup.clearCheck();
                            }
                            // The RadioGroup itself is stored, because updateFunctionality casts
                            // the view at this position to RadioGroup.
                            allViewInstance.add(radioGroup);
                            sectionViews.add(layout);
                            mainLayout.addView(layout);
                            mainLayout.addView(line);
                        } else if (item.getFieldType().equals("singleSelect")) {
                            materialSpinner = new MaterialSpinner(getActivity());
                            materialSpinner.setHint(item.getFieldName());
                            materialSpinner.setFloatingLabelText(item.getFieldName());
                            materialSpinner.setBaseColor(getResources().getColor(R.color.lightgray));
                            // fieldId and materialSpinner must both refer to this field before
                            // assignValuesToDropDown runs.
                            fieldId = item.getFieldId();
                            allViewInstance.add(materialSpinner);
                            sectionViews.add(materialSpinner);
                            mainLayout.addView(materialSpinner);
                            assignValuesToDropDown(item.getFieldValue());
                            // a chosen pipeline loads its probability values
                            materialSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    TextView itemText = (TextView) view.findViewById(R.id.spinner_item);
                                    if (itemText != null && !itemText.getText().toString().equalsIgnoreCase("please select")) {
                                        for (DropDownModel model : pipeLineList) {
                                            if (model.getCategory().equalsIgnoreCase(itemText.getText().toString())) {
                                                new GetProbabilityValuesTask().execute(Integer.valueOf(model.getId()));
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        } else if (item.getFieldType().equals("textWithReadOnly")) {
                            // Read-only fields: dates, the product field with its plus icon, the
                            // account field with its add icon, and any other field, which opens a
                            // lookup chosen by its tag.
                            if (item.getValidationType().equalsIgnoreCase("Date")) {
                                TextInputLayout layout = new TextInputLayout(getActivity());
                                layout.setHint(item.getFieldName());
                                TextInputEditText text = new TextInputEditText(getActivity());
                                text.setFocusable(false);
                                layout.addView(text);
                                text.setBackground(null);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 10, 0, 0);
                                text.setPadding(10, 10, 10, 10);
                                text.setLayoutParams(params);
                                text.setTextSize(16.0F);
                                text.setTag(item.getFieldName());
                                text.setText(item.getFieldValue());
                                FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                lineParams.setMargins(0, 2, 0, 0);
                                View line = new View(getActivity());
                                line.setLayoutParams(lineParams);
                                line.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                text.setTag(item.getFieldName());
                                if (!item.getFieldValue().isEmpty()) {
                                    text.setText(item.getFieldValue());
                                }
                                showDatePicker(text);
                                mainLayout.addView(layout);
                                allViewInstance.add(text);
                                sectionViews.add(layout);
                                mainLayout.addView(line);
                                sectionViews.add(line);
                            } else if (item.getFieldName().equalsIgnoreCase("product interested")) {
                                // Added product rows reuse fieldName, so the product field must be
                                // built before the deal size rows.
                                fieldName = item.getFieldName();
                                productLayout = new RelativeLayout(getActivity());
                                TextInputLayout layout = new TextInputLayout(getActivity());
                                layout.setId(10);
                                if (item.getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    layout.setHint(item.getFieldName() + "*");
                                } else {
                                    layout.setHint(item.getFieldName());
                                }
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 10, 0, 0);
                                productIntTV = new EditText(getActivity());
                                productIntTV.setId(2);
                                productIntTV.setPadding(10, 10, 10, 10);
                                layout.setLayoutParams(params);
                                productIntTV.setTextSize(16.0F);
                                productIntTV.setText(editOpportunityDataModel.getProductName());
                                productIntTV.setTag(item.getFieldName());
                                productIntTV.setBackground(null);
                                productIntTV.setFocusable(false);
                                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                iconParams.setMargins(0, 0, 10, 0);
                                plusIcon = new ImageView(getActivity());
                                plusIcon.setLayoutParams(iconParams);
                                iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                plusIcon.setBackgroundResource(R.drawable.add);
                                plusIcon.setLayoutParams(iconParams);
                                // onClick recognises the plus icon by this tag.
                                plusIcon.setTag("plus icon");
                                RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                lineParams.setMargins(0, 2, 0, 0);
                                View line = new View(getActivity());
                                lineParams.addRule(RelativeLayout.BELOW, layout.getId());
                                line.setLayoutParams(lineParams);
                                line.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                layout.addView(productIntTV);
                                productLayout.addView(layout);
                                productLayout.addView(plusIcon);
                                productLayout.addView(line);
                                allViewInstance.add(productIntTV);
                                sectionViews.add(productLayout);
                                mainLayout.addView(productLayout);
                                productIntTV.setOnClickListener(this);
                                plusIcon.setOnClickListener(this);
                                sectionViews.add(line);
                            } else if (item.getFieldName().equalsIgnoreCase("account")) {
                                item.getFieldName();
                                accountLayout = new RelativeLayout(getActivity());
                                TextInputLayout layout = new TextInputLayout(getActivity());
                                if (item.getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    layout.setHint(item.getFieldName() + "*");
                                } else {
                                    layout.setHint(item.getFieldName());
                                }
                                layout.setId(1);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 10, 0, 0);
                                accountTextView = new EditText(getActivity());
                                accountTextView.setId(2);
                                accountTextView.setPadding(10, 10, 10, 10);
                                layout.setLayoutParams(params);
                                accountTextView.setTextSize(16.0F);
                                accountTextView.setBackground(null);
                                accountTextView.setFocusable(false);
                                if (!item.getFieldValue().isEmpty()) {
                                    accountTextView.setText(item.getFieldValue());
                                }
                                accountTextView.setTag(item.getFieldName());
                                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                iconParams.setMargins(0, 10, 10, 0);
                                ImageView addAccountIcon = new ImageView(getActivity());
                                addAccountIcon.setLayoutParams(iconParams);
                                iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                                iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                addAccountIcon.setBackgroundResource(R.drawable.add);
                                addAccountIcon.setLayoutParams(iconParams);
                                // dialog for creating a new account name
                                addAccountIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View clicked) {
                                        final Dialog lookUpDialog = new Dialog(getActivity());
                                        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                        lookUpDialog.setContentView(R.layout.dialog_account_plus_layout);
                                        enterAccountNameET = (EditText) lookUpDialog.findViewById(R.id.enterAccountET);
                                        final TextView saveAccoountName = (TextView) lookUpDialog.findViewById(R.id.saveAccountsTV);
                                        enterAccountNameET.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                if (s.length() == 0) {
                                                    saveAccoountName.setTextColor(Color.parseColor("#808080"));
                                                } else {
                                                    saveAccoountName.setTextColor(Color.parseColor("#33E9FF"));
                                                }
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                            }
                                        });
                                        ((TextView) lookUpDialog.findViewById(R.id.cancelTV)).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View cancel) {
                                                lookUpDialog.dismiss();
                                            }
                                        });
                                        saveAccoountName.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View save) {
                                                // Only a non-empty name starts GetCreatePopUpTask,
                                                // and the dialog closes at once, before the request
                                                // finishes.
                                                if (enterAccountNameET.getText().toString().length() > 0) {
                                                    new GetCreatePopUpTask().execute();
                                                    lookUpDialog.dismiss();
                                                }
                                            }
                                        });
                                        lookUpDialog.show();
                                    }
                                });
                                RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                lineParams.setMargins(0, 2, 0, 0);
                                View line = new View(getActivity());
                                lineParams.addRule(RelativeLayout.BELOW, layout.getId());
                                line.setLayoutParams(lineParams);
                                line.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                layout.addView(accountTextView);
                                accountLayout.addView(layout);
                                accountLayout.addView(addAccountIcon);
                                accountLayout.addView(line);
                                allViewInstance.add(accountTextView);
                                mainLayout.addView(accountLayout);
                                sectionViews.add(accountLayout);
                                // A tap opens the account lookup through onClick.
                                accountTextView.setOnClickListener(this);
                                sectionViews.add(line);
                            } else {
                                TextInputLayout layout = new TextInputLayout(getActivity());
                                layout.setId(0);
                                if (item.getIsFieldMandatory().equalsIgnoreCase("Y")) {
                                    layout.setHint(item.getFieldName() + "*");
                                } else {
                                    layout.setHint(item.getFieldName());
                                }
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(0, 10, 0, 0);
                                EditText text = new EditText(getActivity());
                                text.setPadding(10, 10, 10, 10);
                                text.setLayoutParams(params);
                                text.setTextSize(16.0F);
                                text.setBackground(null);
                                text.setFocusable(false);
                                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT, 2);
                                lineParams.setMargins(0, 2, 0, 0);
                                View line = new View(getActivity());
                                line.setLayoutParams(lineParams);
                                line.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.black));
                                // The tag is the field name that onClick dispatches on.
                                text.setTag(item.getFieldName());
                                if (!item.getFieldValue().isEmpty()) {
                                    text.setText(item.getFieldValue());
                                }
                                layout.addView(text);
                                mainLayout.addView(layout);
                                text.setOnClickListener(this);
                                sectionViews.add(line);
                                allViewInstance.add(text);
                                sectionViews.add(layout);
                                mainLayout.addView(line);
                            }
                        } else if (item.getFieldType().equals("textarea")) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 10, 0, 10);
                            final EditText descriptionEditText = new EditText(getActivity());
                            descriptionEditText.setLayoutParams(params);
                            descriptionEditText.setHeight(150);
                            descriptionEditText.setGravity(Gravity.TOP | Gravity.LEFT);
                            descriptionEditText.setVerticalScrollBarEnabled(true);
                            if (!item.getFieldValue().isEmpty()) {
                                descriptionEditText.setText(item.getFieldValue());
                            }
                            descriptionEditText.setBackground(getResources().getDrawable(R.drawable.shape));
                            descriptionEditText.setHint(item.getFieldName());
                            descriptionEditText.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View touched, MotionEvent event) {
                                    if (descriptionEditText.hasFocus()) {
                                        touched.getParent().requestDisallowInterceptTouchEvent(true);
                                        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
                                            touched.getParent().requestDisallowInterceptTouchEvent(false);
                                            return true;
                                        }
                                    }
                                    return false;
                                }
                            });
                            if (item.getFieldId().equalsIgnoreCase("description")) {
                                descriptionEditText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        descriptionText = s.toString();
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });
                            }
                            allViewInstance.add(descriptionEditText);
                            sectionViews.add(descriptionEditText);
                            mainLayout.addView(descriptionEditText);
                        }
                    }
                    // Arrows are paired with sectionViewsList by index, which holds while every
                    // section adds at least one view.
                    if (sectionViews.size() > 0) {
                        sectionViewsList.add(sectionViews);
                    }
                    sectionViews = new ArrayList<>();
                    viewList.add(allViewInstance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // each header arrow shows or hides the views of its section
            for (; i < collapseExpandImage.size(); i++) {
                final ImageView imageView = (ImageView) collapseExpandImage.get(i);
                imageView.setTag(Integer.valueOf(i));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SuppressLint("ResourceType")
                    public void onClick(View clicked) {
                        // The id holds the arrow's state. A new arrow has no id set, so the first
                        // tap hides the section and sets 0; the next tap shows it and sets 1.
                        if (imageView.getId() != 0) {
                            imageView.setId(1);
                        }
                        sectionViews = sectionViewsList.get(Integer.parseInt(imageView.getTag().toString()));
                        if (imageView.getId() == 1) {
                            for (int index = 0; index < sectionViews.size(); index++) {
                                sectionViews.get(index).setVisibility(View.GONE);
                            }
                            imageView.setId(0);
                        } else {
                            for (int index = 0; index < sectionViews.size(); index++) {
                                sectionViews.get(index).setVisibility(View.VISIBLE);
                            }
                            imageView.setId(1);
                        }
                    }
                });
            }
        }
    }

    /**
     * Opens the lookup dialog for lookUpText once GetOppCreateLookUpTask has loaded the first
     * page. The assignee lookup uses a layout with an email switch, and the other lookups share
     * one layout. The dialog lists the loaded names, filters them as the user types, loads more
     * pages with the more button, and writes a pick into dynamicTextView.
     */
    private void createLookUpDialog(){

        isInternetPresent = connectionDetector.isConnectingToInternet();

        if (isInternetPresent) {
            final Dialog lookUpDialog =new Dialog(getActivity());
            lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // Assignee lookups use their own layout, with a switch that asks for an assignment
            // email.
            if(lookUpText.equalsIgnoreCase("Assigned To1")||lookUpText.equalsIgnoreCase("Assigned To")){

                lookUpDialog.setContentView(R.layout.update_lookup);
                lookUpDialog.setCancelable(false);

                listView = (ListView) lookUpDialog.findViewById(R.id.lookUpLV);


                emailRL=(RelativeLayout)lookUpDialog.findViewById(R.id.emailRL);
                final ImageView closeDialogIcon = (ImageView) lookUpDialog.findViewById(R.id.closeDialogIcon);
                closeDialogIcon.setOnClickListener(new View.OnClickListener() {
                    // Closing resets paging, so the next lookup starts from the first page.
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

                        // Read when the reassignment request is built.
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

                            // More pages remain while the reported total is non-zero and above the
                            // offset. Example: offset "20" with total "45" shows the button;
                            // offset "45" hides it.
                            if (Integer.valueOf(lookUpSize)!=0 && Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                                moreBtn.setVisibility(View.VISIBLE);
                            } else {
                                moreBtn.setVisibility(View.GONE);
                            }
                        }

                    moreBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                                    // Loads the next page into the open dialog with
                                    // GetOppCreateLookUpScrollTask.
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

                // Campaign paging compares the offset with the campaign count instead of the total
                // size.
                if (lookUpText.equalsIgnoreCase("Campaign name")) {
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

            // Names in the order of the dialog's list; a product pick looks up its position here.
            String[] nameArray = new String[1000];

            if (lookUpText.equalsIgnoreCase("Campaign Name")) {


                popUpHeaderTV.setText(lookUpText);
                nameArray = new String[campaignList.size()];
                for (int i = 0; i < campaignList.size(); i++)
                    nameArray[i] = campaignList.get(i).getCampaignName();

                searchableAdapter = new SearchableAdapter(getActivity(), campaignList);
                listView.setAdapter(searchableAdapter);
                searchTextListener(edittext, lookUpDialog);

            } else if(lookUpText.equalsIgnoreCase("Account")) {


                popUpHeaderTV.setText(lookUpText);

                nameArray = new String[accountList.size()];
                for (int i = 0; i < accountList.size(); i++){
                    accountList.get(i).getCampaignName();
                    nameArray[i] = accountList.get(i).getCampaignName();
                }
                    searchableAdapter = new SearchableAdapter(getActivity(), accountList);
                    listView.setAdapter(searchableAdapter);
                searchTextListener(edittext,lookUpDialog);

            }

            else if(lookUpText.equalsIgnoreCase("Product Interested")) {


                popUpHeaderTV.setText(lookUpText);
                nameArray = new String[prodcutIntList.size()];
                for(int i=0;i<prodcutIntList.size();i++){
                    nameArray[i]=prodcutIntList.get(i).getCampaignName();
                    // Each id is kept at the same index as its name.
                    lookUpId[i]=prodcutIntList.get(i).getCampaignId();
                }

                searchableAdapter = new SearchableAdapter(getActivity(), prodcutIntList);
                listView.setAdapter(searchableAdapter);
                searchTextListener(edittext,lookUpDialog);

            }

            else if(lookUpText.equalsIgnoreCase("Assigned To1")||lookUpText.equalsIgnoreCase("Assigned To")) {


                popUpHeaderTV.setText("Employees");
                nameArray = new String[employeeList.size()];
                for(int i=0;i<employeeList.size();i++) {
                    nameArray[i]=employeeList.get(i).getCampaignName();
                    assignId=employeeList.get(i).getCampaignId();

                }


                assignedToList= lookUpDataModel.getAssignedToList();

                // This branch shows the dialog itself; the other branches show it through
                // searchTextListener.
                lookUpDialog.show();

                // A new adapter also clears mOriginalValues, so the first search captures this
                // list.
                assignedListAdapter = new AssignedListAdapter(getActivity(), lookUpDataModel.getAssignedToList());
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



            final String nameArr[] = nameArray;

            // Applies the pick to dynamicTextView according to lookUpText, records the matching id
            // and resets paging; the dialog closes afterwards.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        final int pos, long id) {

                    lookupOffset = "0";
                    lookUpSize = "0";

                        if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {


                            AppCompatTextView productInterstedVal = (AppCompatTextView) view;
                            String productInterestedStr = (String) productInterstedVal.getText();

                            dynamicTextView.setText(productInterestedStr);
                            allViewInstance.indexOf(dynamicTextView);

                            lookUpDialog.dismiss();

                    }

                    else if(lookUpText.equalsIgnoreCase("Campaign Name")) {

                        View relativeLayout = view.findViewById(R.id.product_list_item);

                        TextView c=(TextView)relativeLayout;
                        String namevaluetoset=c.getText().toString();

                        // campaignId takes the id of the last campaign whose name matches the
                        // picked text.
                        dynamicTextView.setText(namevaluetoset);

                        for(LookUpDataValues lookUpDataValues:campaignList){
                            if(lookUpDataValues.getCampaignName().equalsIgnoreCase(namevaluetoset)){
                                campaignId=lookUpDataValues.getCampaignId();
                            }
                        }

                    }
                    else if(lookUpText.equalsIgnoreCase("Product Interested")) {

                        // Picking a product opens the gate for adding another row again.
                        isProductSelected=true;


                        View relativeLayout = view.findViewById(R.id.product_list_item);
                        TextView c=(TextView)relativeLayout;
                        String namevaluetoset=c.getText().toString();
                        dynamicTextView.setText(namevaluetoset);
                        dynamicTextView.setTextColor(getResources().getColor(R.color.black));

                        // The pick's position is found by name in nameArr, with the last match
                        // winning and 0 when nothing matches; the id at that position is recorded.
                        // Example: names A, B and C with pick B record lookUpId[1].
                        int positionIndex=0;
                        for(int i=0;i<nameArr.length;i++)
                            if(nameArr[i].equalsIgnoreCase(namevaluetoset))
                                positionIndex=i;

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
                            // accountId takes the id of the last account whose name matches. On
                            // update it takes priority over a newly created account.
                            if (accountList.get(i).getCampaignName().equalsIgnoreCase(accountName)){
                                accountId=accountList.get(i).getCampaignId();
                            }
                        }
                    }


                    /*****Assigned To  Selected Name Object****/
                    else if(lookUpText.equalsIgnoreCase("Assigned To1")||lookUpText.equalsIgnoreCase("Assigned To")) {

                        // The adapter's getItem returns null, so the chosen name is read from the
                        // row's text view.
                        TextView empNameValue= (TextView) view.findViewById(R.id.empNameValue);

                        final String selectedAssiegnedPerson = empNameValue.getText().toString();

                        AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getActivity());
                        alertDialog1.setMessage("Shift to employee "+selectedAssiegnedPerson);
                        // Only a confirmed choice updates the field, and it posts the reassignment
                        // right away with ShiftEmpTask, apart from the update button.
                        alertDialog1.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                dynamicTextView.setText(selectedAssiegnedPerson);

                                // The first employee whose name matches the chosen text gives
                                // assignedId.
                                for(AssignedToModel assignedToModel:assignedToList){
                                    if(assignedToModel.getEmpName().equalsIgnoreCase(selectedAssiegnedPerson)){
                                        assignedId=assignedToModel.getEmpId();
                                        break;
                                    }
                                }


                                shiftEmpJsonObj =new JSONObject();
                                try {

                                    shiftEmpJsonObj.put("isAssignmentEmailRequired",isEmailToggleOn);
                                    // The request carries the email choice, a fixed module id, the
                                    // user name, the new employee and the record id.
                                    shiftEmpJsonObj.put("masterCustomizeModuleId",2);
                                    shiftEmpJsonObj.put("username", CRMSharedPreferences.getUserName(getActivity()));
                                    shiftEmpJsonObj.put("shiftingToEmployee",Integer.valueOf(assignedId));
                                    shiftEmpJsonObj.put("recordId",oppId);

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
                            // Any other lookup writes the tapped row's text into the field and
                            // clears the add-account name box.
                            if (enterAccountNameET != null) {
                                enterAccountNameET.setText("");
                            }
                            AppCompatTextView valSelected1 = (AppCompatTextView) view;
                            final String text = (String) valSelected1.getText();

                            dynamicTextView.setText(text);

                    }
                    // Every branch closes the list dialog; an assignee pick leaves its
                    // confirmation dialog open by itself.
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
     * Filters the current searchableAdapter after each text change, then shows the dialog; this is
     * how the campaign, account and product dialogs appear.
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
     * Makes a tap on the field open a date picker at myCalendar's date. The chosen day is stored
     * in myCalendar and formatted with the record's date pattern, so opportunityDataModel must be
     * set, which both load paths do. Example: the pattern dd/MM/yyyy writes a two-digit day and
     * month and a four-digit year.
     */
    public void showDatePicker(final TextView edittext) {

            edittext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int year = myCalendar.get(Calendar.YEAR);
                    int month = myCalendar.get(Calendar.MONTH);
                    int day = myCalendar.get(Calendar.DAY_OF_MONTH);

                    datePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                            new DatePickerDialog.OnDateSetListener() {

                                @Override
                                public void onDateSet(DatePicker view, int year,
                                                      int monthOfYear, int dayOfMonth) {

                                    myCalendar.set(Calendar.YEAR, year);
                                    // The picker's month is zero-based, like Calendar.MONTH, so it
                                    // is stored as given.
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



                                    // The field's text comes from formatting myCalendar with the
                                    // record's pattern.
                                    SimpleDateFormat sdf = new SimpleDateFormat(opportunityDataModel.getDateformat().toString());
                                    String finalDate = sdf.format(myCalendar.getTime());
                                    edittext.setText(finalDate);
                                }
                            }, year, month, day);
                    datePickerDialog.show();
                }
            });

        }

    /**
     * Fills materialSpinner for the field named by fieldId and selects the saved value
     * dropDownValue. Named fields take their lists from editOpportunityDataModel; any other field
     * takes its options from newlyAddedDropdownMap. Where a saved value is matched, the selected
     * position is the list index plus one.
     */
    public void assignValuesToDropDown(String dropDownValue){
        DropDownModel selectModel = new DropDownModel("0", "Please Select");
        switch (fieldId){
            case "primary_country":
                // An empty saved country leaves the spinner without an adapter.
                if (!dropDownValue.isEmpty()) {
                    primeryCountryList = editOpportunityDataModel.getPrimaryCountryList();
                    System.out.println("primary_country");
                    if (primeryCountryList != null && !primeryCountryList.isEmpty()) {
                        primaryCountriesSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), primeryCountryList);
                        materialSpinner.setAdapter(primaryCountriesSpinnerAdapter);
                        for (DropDownModel model : primeryCountryList) {
                            if (model.getId().equals(dropDownValue)) {
                                // A matching saved country selects the position of the match. With
                                // no match the adapter is set but the selection is not changed.
                                materialSpinner.setSelection(primeryCountryList.indexOf(model) + 1);
                                primaryCountriesSpinnerAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                break;
            // These lists select position 0 whatever the saved value is.
            case "lead_status":
                leadStatusList = editOpportunityDataModel.getLeadStatusList();
                if (!leadStatusList.isEmpty()) {
                    leadStatusSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), leadStatusList);
                    materialSpinner.setAdapter(leadStatusSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    leadStatusSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;
            case "industry_type":
                industryTypeList = editOpportunityDataModel.getIndustryTypeList();
                if (!industryTypeList.isEmpty()) {
                    industryTypeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), industryTypeList);
                    materialSpinner.setAdapter(industryTypeSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    industryTypeSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("industry_type");

                break;
            case "company_Type":
                companyTypeList = editOpportunityDataModel.getCompanyTypeList();
                if (!companyTypeList.isEmpty()) {
                    companyTypeSpinnserAdapter = new CustomSpinnerAdapter(getActivity(), companyTypeList);
                    materialSpinner.setAdapter(companyTypeSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    companyTypeSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;

            case "revenue":
                revenueList = editOpportunityDataModel.getRevenueList();
                if (!revenueList.isEmpty()) {
                    revenueSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), revenueList);
                    materialSpinner.setAdapter(revenueSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    revenueSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;
            case "activities":
                activitiesList = editOpportunityDataModel.getActivitiesList();
                if (!activitiesList.isEmpty()) {
                    activitiesSpinnserAdapter = new CustomSpinnerAdapter(getActivity(), activitiesList);
                    materialSpinner.setAdapter(activitiesSpinnserAdapter);
                    materialSpinner.setSelection(0);
                    activitiesSpinnserAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");

                break;

            case "no_of_employees":
                noOfEmployeeList = editOpportunityDataModel.getNoOfEmployeeList();
                if (!noOfEmployeeList.isEmpty()) {
                    noOfEmployeeSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), noOfEmployeeList);
                    materialSpinner.setAdapter(noOfEmployeeSpinnerAdapter);
                    materialSpinner.setSelection(0);
                    noOfEmployeeSpinnerAdapter.notifyDataSetChanged();
                }
                System.out.println("lead_status");
                break;

                // Options are sorted by id as strings, so "10" comes before "2". A saved id
                // selects its index plus one; an unknown or empty saved value selects position 1.
                case "contact_reference":
                    {
                        boolean havePleaseSelect = false;
                        contactRefList = editOpportunityDataModel.getContactRefList();
                        if (contactRefList != null && contactRefList.size() > 1){
                            Collections.sort(contactRefList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel o1, DropDownModel o2) {
                                    String lhs = o1.getId();
                                    String rhs = o2.getId();
                                    return lhs.compareTo(rhs);
                                }
                            });
                        }
                        if (!dropDownValue.isEmpty()) {
                            if (contactRefList != null && !contactRefList.isEmpty()) {
                                contactRefSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), contactRefList);
                                materialSpinner.setAdapter(contactRefSpinnerAdapter);
                                for (int i = 0; i<contactRefList.size();i++){
                                    if (contactRefList.get(i).getId().equals(dropDownValue)) {
                                        havePleaseSelect = true;
                                        materialSpinner.setSelection(i+1);
                                        contactRefSpinnerAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                                if (!havePleaseSelect) {
                                    materialSpinner.setSelection(1);
                                    contactRefSpinnerAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            if (contactRefList != null && !contactRefList.isEmpty()) {
                                contactRefSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), contactRefList);
                                materialSpinner.setAdapter(contactRefSpinnerAdapter);
                                materialSpinner.setSelection(1);
                                contactRefSpinnerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;

                // Options are sorted by id as strings, then a Please Select option with id "0" is
                // put first. Since the index already counts that option, a match at index i
                // selects i + 1. An empty saved value selects position 1.
                case "pipeline_stage":
                    {
                        String category = null;
                        pipeLineList = editOpportunityDataModel.getPipeLineList();
                        if (pipeLineList != null && pipeLineList.size() > 1){
                            Collections.sort(pipeLineList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel o1, DropDownModel o2) {
                                    String lhs = o1.getId();
                                    String rhs = o2.getId();
                                    return lhs.compareTo(rhs);
                                }
                            });
                        }
                        if (!dropDownValue.isEmpty()) {
                            if (pipeLineList != null && !pipeLineList.isEmpty()) {
                                pipeLineList.add(0, selectModel);
                                pipeLineSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), pipeLineList);
                                materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                                for (int i = 0; i<pipeLineList.size();i++){
                                    if (pipeLineList.get(i).getId().equals(dropDownValue)) {
                                        category = pipeLineList.get(i).getCategory();
                                        materialSpinner.setSelection(i+1);
                                        pipeLineSpinnerAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }

                            }
                            if (category != null){
                                // a won stage is locked once revenue has been generated
                                if (editOpportunityDataModel.isRevenueGenerted()){
                                    if (category.equalsIgnoreCase("closed won")){
                                        materialSpinner.setEnabled(false);
                                    }
                                }
                            } else {
                                materialSpinner.setEnabled(true);
                            }
                        } else {
                            if (pipeLineList != null) {
                                pipeLineList.add(0, selectModel);
                                if (!pipeLineList.isEmpty()){
                                    pipeLineSpinnerAdapter = new CustomSpinnerAdapter(getActivity(), pipeLineList);
                                    materialSpinner.setAdapter(pipeLineSpinnerAdapter);
                                    materialSpinner.setSelection(1);
                                    pipeLineSpinnerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    break;
            case "currencyMap":
                currenciesMapList = editOpportunityDataModel.getCurrenciesMapList();
                if (currenciesMapList != null && !currenciesMapList.isEmpty()) {
                    currenciesMapListAdapter = new CustomSpinnerAdapter(getActivity(), currenciesMapList);
                    materialSpinner.setAdapter(currenciesMapListAdapter);
                    materialSpinner.setSelection(0);
                    currenciesMapListAdapter.notifyDataSetChanged();
                }
                break;
                // Options come from newlyAddedDropdownMap under this field id, one for each key
                // with a non-null value; the key becomes the option id and the value its label.
                default:
                    noDropDown++;
                    defaultList = new ArrayList<>();
                    try {
                        if (newlyAddedDropdownMap != null && !newlyAddedDropdownMap.isNull(fieldId)) {
                            arrayList = new ArrayList<>();
                            JSONObject dataJSONObject = newlyAddedDropdownMap.getJSONObject(fieldId);
                            Iterator<String> iterator = dataJSONObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                System.out.println("key name "+key);
                                if (!dataJSONObject.isNull(key)) {
                                    arrayList.add(new DropDownModel(key, dataJSONObject.getString(key)));
                                }
                            }
                        }
                        // Notes whether an option already reads please select, so a second one is
                        // not added.
                        boolean selectHavingInActive = false;
                        if (arrayList != null && arrayList.size()>1){
                            Collections.sort(arrayList, new Comparator<DropDownModel>() {
                                @Override
                                public int compare(DropDownModel o1, DropDownModel o2) {
                                    String lhs = o1.getId();
                                    String rhs = o2.getId();
                                    return lhs.compareTo(rhs);
                                }
                            });
                            for (int i = 0; i<arrayList.size();i++){
                                if (arrayList.get(i).getCategory().equalsIgnoreCase("please select")){
                                    selectHavingInActive = true;
                                    break;
                                }
                            }
                        }
                        // A saved value selects its match at index plus one; with no match the
                        // selection is left as it is.
                        if (!dropDownValue.isEmpty()) {
                            if (arrayList != null && !arrayList.isEmpty()) {
                                spinnerAdapter = new CustomSpinnerAdapter(getActivity(), arrayList);
                                materialSpinner.setAdapter(spinnerAdapter);
                                for (int i = 0; i<arrayList.size();i++){
                                    if (arrayList.get(i).getId().equals(dropDownValue)) {
                                        arrayList.get(i).getCategory();
                                        materialSpinner.setSelection(i+1);
                                        spinnerAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        } else {
                            // An empty saved value puts Please Select first, unless one is already
                            // there, and selects position 1.
                            if (arrayList != null) {
                                if (!selectHavingInActive) {
                                    arrayList.add(0, selectModel);
                                }
                                if (!arrayList.isEmpty()){
                                    spinnerAdapter = new CustomSpinnerAdapter(getActivity(), arrayList);
                                    materialSpinner.setAdapter(spinnerAdapter);
                                    materialSpinner.setSelection(1);
                                    spinnerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
        }
    }

    /**
     * Shows the add-account dialog after GetPriviligePopUpTask has allowed it. Saving a non-empty
     * name starts GetCreatePopUpTask and closes the dialog.
     */
    public void plusAccountPopUp() {

        final Dialog lookUpDialog = new Dialog(getActivity());
        lookUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookUpDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lookUpDialog.setContentView(R.layout.dialog_account_plus_layout);

        enterAccountNameET = (EditText)lookUpDialog.findViewById(R.id.enterAccountET);

        final TextView saveAccoountName = (TextView)lookUpDialog.findViewById(R.id.saveAccountsTV);


        enterAccountNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    saveAccoountName.setTextColor(Color.parseColor("#808080"));
                }else{
                    saveAccoountName.setTextColor(Color.parseColor("#33E9FF"));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        TextView cancelTxtView = (TextView)lookUpDialog.findViewById(R.id.cancelTV);
        cancelTxtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lookUpDialog.dismiss();
            }
        });

        saveAccoountName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (enterAccountNameET.getText().toString().length()>0){
                    new GetCreatePopUpTask().execute();
                    lookUpDialog.dismiss();
                }
            }
        });

        lookUpDialog.show();
    }

    /**
     * Asks the server whether the user may create an account. A 200 status opens plusAccountPopUp;
     * any other status, or an error, shows the server's message.
     */
    private class GetPriviligePopUpTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected String doInBackground(Integer... arg0) {

            String result = "";
            try {
                // The check sends the access token and user id stored in preferences.
                String serverResult = CustomHttpClient.httpGetPopUpPrivilegeTask(ServiceUrls.Url + "account/createPopup", CRMSharedPreferences.getAccessToken(getActivity())              , CRMSharedPreferences.getUserId(getActivity()));
                JSONObject responseObj = new JSONObject(serverResult);
                String statusCode = responseObj.getString("statuscode");
                // The message is read before the status check, so a refusal can show it.
                errorMessage = responseObj.isNull("message") ? "" : responseObj.getString("message");
                if (statusCode.equalsIgnoreCase("200")) {
                    errorMessage = responseObj.isNull("message") ? "" : responseObj.getString("message");
                    result = "success";
                }else{
                    result = "Unavailable";                }
            } catch (Exception e) {
                result = "Unavailable";                e.printStackTrace();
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
            if (result.equalsIgnoreCase("Success")) {
                plusAccountPopUp();
            } else if(result.equalsIgnoreCase("Fail")){
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }else if (result.equalsIgnoreCase("Unavailable")){

                // The title stays whatever the shared builder last held.
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            }
        }
    }

    /**
     * Creates an account with the typed name and the logged-in user name. On success the new id
     * goes to plusIconClickAccountId and accountId is cleared, so the update sends the new
     * account; the name is then shown in the account field.
     */
    private class GetCreatePopUpTask extends AsyncTask<Integer, Void, String> {
        @Override
        protected String doInBackground(Integer... arg0) {

            String result = "";
            try {
                // Spaces become %20 in the copy of the name passed separately to the client; the
                // JSON body keeps the name as typed.
                String accoutnNameReplaceAll = enterAccountNameET.getText().toString().replaceAll(" ", "%20");

                JSONObject obj = new JSONObject();
                obj.put("account_name", enterAccountNameET.getText().toString());
                obj.put("username", CRMSharedPreferences.getLoggedInUserName(getActivity()));
                String serverResult = CustomHttpClient.SaveAccountNameHttpPost(ServiceUrls.Url + "accountPopUp/saveAccount", accoutnNameReplaceAll, CRMSharedPreferences.getAccessToken(getActivity())              , CRMSharedPreferences.getUserId(getActivity()), obj);
                JSONObject responseObj = new JSONObject(serverResult);
                String statusCode = responseObj.getString("statuscode");
                errorMessage = responseObj.isNull("message") ? "" : responseObj.getString("message");

                if (statusCode.equalsIgnoreCase("200")) {
                    plusIconClickAccountId = String.valueOf(responseObj.getInt("accountId"));
                    // Clearing the picked account id lets the new account take effect on update.
                    accountId = "";
                    result = "success";
                }else{
                    result = "Unavailable";
                }
            } catch (Exception e) {
                result = "Unavailable";
                e.printStackTrace();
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
            if (result.equalsIgnoreCase("Success")) {
                Toast.makeText(getActivity(), "Account has been created successfully", Toast.LENGTH_SHORT).show();
                accountTextView.setText(enterAccountNameET.getText().toString());

            } else if(result.equalsIgnoreCase("Fail")){
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }else if (result.equalsIgnoreCase("Unavailable")){
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Loads the record by oppId. A 200 status parses it into both models, stores notes, activities
     * and privileges in preferences and sets the access flags; onPostExecute then builds the form.
     * Any other status, or an error, returns Unavailable with the server's message.
     */
    private class GetOppEditTask extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... params) {

            String getLeadEditResponseString = "";
            String statusCode, getLeadListResObj;
            // gson is created here for updateFunctionality and for the product lookup.
            gson = new Gson();

            try {
                getLeadListResObj = ServiceUrls.Url + "opportunities/" + oppId;
                getLeadEditResponseString = CustomHttpClient.httpGetCreateOpp(
                        getLeadListResObj, CRMSharedPreferences.getAccessToken(
                                getActivity()), CRMSharedPreferences
                                .getUserId(getActivity()));

                JSONObject getLeadResponseObject = new JSONObject(getLeadEditResponseString);

                // A missing status becomes an empty string, which fails the 200 check.
                statusCode = getLeadResponseObject.isNull("statuscode") ? "" : getLeadResponseObject.getString("statuscode");
                fieldErrorMessage = getLeadResponseObject.isNull("message") ? "" : getLeadResponseObject.getString("message");

                Log.e("Leads edit response:", getLeadEditResponseString);

                if (statusCode.equalsIgnoreCase("200")) {

                    opportunityDataModel = new OpportunityDataModel(getLeadEditResponseString);

                    String notesListJson = gson.toJson(opportunityDataModel.getNotesList());
                    // Notes and activities go to preferences as JSON for the other tabs.
                    CRMSharedPreferences.saveNotesList(getActivity(), notesListJson);

                    String activtyListJson = gson.toJson(opportunityDataModel.getActivitiesModelArrayList());
                    CRMSharedPreferences.saveActivitiesList(getActivity(), activtyListJson);

                    editOpportunityDataModel = new EditOppDataModel(getLeadEditResponseString);

                    // False only when the access type is set and is not readAndWrite; an empty
                    // access type means full access.
                    if (!editOpportunityDataModel.getRecordAccessType().isEmpty() && (editOpportunityDataModel.getRecordAccessType().isEmpty() || !editOpportunityDataModel.getRecordAccessType().equalsIgnoreCase("readAndWrite"))) {
                        readAndWrite = false;
                    } else {
                        readAndWrite = true;
                    }

                    // Delete needs both flags to read y.
                    if (editOpportunityDataModel.getDelete().equalsIgnoreCase("y") && editOpportunityDataModel.getDeleteAccess().equalsIgnoreCase("y"))
                        showDelteButton = true;
                    else
                        showDelteButton = false;

                    if (editOpportunityDataModel.getNotesAccess().equalsIgnoreCase("y") && editOpportunityDataModel.getDelete().equalsIgnoreCase("y")
                            && editOpportunityDataModel.getDeleteAccess().equalsIgnoreCase("y"))
                        showNotesDeleteBtn = true;
                    else
                        showNotesDeleteBtn = false;

                    // The notes delete and activity privileges are persisted for the other tabs.
                    CRMSharedPreferences.saveNotesDeletePrivilage(getActivity(), showNotesDeleteBtn);
                    // Each activity privilege needs both the module flag and its access flag to be
                    // Y.
                    CRMSharedPreferences.saveTaskPrivilage(getActivity(), editOpportunityDataModel.getTask().equalsIgnoreCase("Y") && editOpportunityDataModel.getTaskAccess().equalsIgnoreCase("Y"));
                    CRMSharedPreferences.saveEventsPrivilage(getActivity(), editOpportunityDataModel.getEvents().equalsIgnoreCase("Y") && editOpportunityDataModel.getEventsAccess().equalsIgnoreCase("Y"));
                    CRMSharedPreferences.saveCallLogPrivilege(getActivity(), editOpportunityDataModel.getCalllog().equalsIgnoreCase("Y") && editOpportunityDataModel.getCalllogAccess().equalsIgnoreCase("Y"));
                    CRMSharedPreferences.saveEmailPrivilege(getActivity(), editOpportunityDataModel.getEmails().equalsIgnoreCase("Y") && editOpportunityDataModel.getEmailsAccess().equalsIgnoreCase("Y"));

                    return "success";
                } else {
                    return "Unavailable";
                }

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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (result.equalsIgnoreCase("Success")) {

                // The form is built on the main thread once the data has arrived.
                setOppDataToUI();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(fieldErrorMessage);
                alertDialog.setPositiveButton("OK", null);
                // The failure alert is shown only if the device is still online.
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (isInternetPresent) {
                    alertDialog.show();
                }
            }

        }
    }

    /**
     * Fetches the probability for the stage id passed in and writes it into probabilityET on
     * success. On failure it shows the server message when online, or a connection prompt when
     * offline.
     */
    private class GetProbabilityValuesTask extends AsyncTask<Integer, Void, String> {


        @Override
        protected String doInBackground(Integer... params) {

            String getProbabilityValResponseString = "";
            String statusCode = "", getProbabilityListResObj;

            try {
                getProbabilityListResObj = ServiceUrls.Url + "opportunities/getProbIdByStageId/";
                getProbabilityValResponseString = CustomHttpClient.httpGetProbabilityValues(
                        getProbabilityListResObj, params[0], CRMSharedPreferences.getAccessToken(
                                getActivity()), CRMSharedPreferences
                                .getUserId(getActivity()));

                JSONObject getProbabilityID = new JSONObject(getProbabilityValResponseString);
                JSONObject getLeadResponseObject = new JSONObject(getProbabilityValResponseString);

                statusCode = getLeadResponseObject.isNull("statuscode") ? "" : getLeadResponseObject.getString("statuscode");
                errorMessage = getLeadResponseObject.isNull("message") ? "" : getLeadResponseObject.getString("message");
                // A missing probability id gives an empty string.
                probabilityValue = getProbabilityID.isNull("probabilityId") ? "" : getProbabilityID.get("probabilityId").toString();

                Log.e("Leads edit response:", getProbabilityValResponseString);

                if (statusCode.equalsIgnoreCase("200")) {


                    return "success";
                } else {
                    return "Unavailable";
                }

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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (result.equalsIgnoreCase("Success")) {
                probabilityET.setText(probabilityValue);

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (isInternetPresent) {
                    alertDialog.setMessage(errorMessage);
                } else {
                    alertDialog.setMessage("Please check internet connection");

                }
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }

        }
    }

    /**
     * Posts shiftEmpJsonObj to reassign the record. On 200 it shows the server message, and OK
     * returns to the opportunity list. Otherwise it shows the message, or the collected field
     * errors when there is no message.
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
            String addSalesCallResponseString = "";

            try {


                String addSalesCallResObj = ServiceUrls.Url + "shiftEmployeeRecords";
                addSalesCallResponseString = CustomHttpClient.shiftEmpHttpPost(addSalesCallResObj,
                        CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences
                                .getUserId(getActivity()), shiftEmpJsonObj);

                System.out.println("SignIn response data...............................  " + addSalesCallResponseString);

                JSONObject succesObj = new JSONObject(addSalesCallResponseString);
                String statusCode = succesObj.isNull("statuscode") ? "" : succesObj.get("statuscode").toString();
                fieldErrorMessage = succesObj.isNull("message") ? "" : succesObj.getString("message");
                respErrMessage = "";
                //fieldErrors
                if (!succesObj.isNull("fieldErrors")) {
                    JSONObject fieldErrorsObj = succesObj.getJSONObject("fieldErrors");
                    Iterator<?> errsKeys = fieldErrorsObj.keys();
                    while (errsKeys.hasNext()) {
                        String errsKey = (String) errsKeys.next();
                        JSONArray dataArray = (JSONArray) fieldErrorsObj.get(errsKey);
                        for (int i = 0; i < dataArray.length(); i++) {
                            respErrMessage += dataArray.get(i) + "\n";
                        }
                    }
                }
                if (statusCode.equalsIgnoreCase("200")) {
                    JSONObject shiftEmpSuccessObj = new JSONObject(addSalesCallResponseString);
                    updateAlertMessage = shiftEmpSuccessObj.get("message").toString();
                    return "success";
                } else {

                    return "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "Unavailable";
            }


        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressDialog.dismiss();

            if (result.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(updateAlertMessage);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent shiftEmpIntent = new Intent(getActivity(), MainActivity.class);
                        // MainActivity opens the fragment named by this extra.
                        shiftEmpIntent.putExtra("opening_fragment", "Opportunities1");
                        startActivity(shiftEmpIntent);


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
                alertDialog.setTitle("ALert");
                if (!fieldErrorMessage.isEmpty()) {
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
     * List adapter for the assignee dialog. It shows each employee's name, id, role and team, and
     * filters by name. getItem returns null, so item clicks read the name from the row's view.
     */
    public class AssignedListAdapter extends BaseAdapter implements Filterable {
        private List<AssignedToModel> assignedList;
        private Context context;

        public AssignedListAdapter(Context context, List<AssignedToModel> assignedList) {
            this.assignedList = assignedList;
            mOriginalValues = null;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Counts the current list, which a filter replaces.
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
            ViewHolder holder;

            // Rows are inflated once and then reused; the holder keeps their text views.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.update_assignedto_list, parent, false);
                holder.empNameTV = (TextView) convertView.findViewById(R.id.empNameValue);
                holder.empIdTV = (TextView) convertView.findViewById(R.id.empIdValue);
                holder.roleNameTV = (TextView) convertView.findViewById(R.id.roleNameValue);
                holder.teamNameTV = (TextView) convertView.findViewById(R.id.teamValue);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.empNameTV.setText(assignedList.get(position).getEmpName());
            holder.empIdTV.setText(assignedList.get(position).getEmpId());
            holder.teamNameTV.setText(assignedList.get(position).getTeamName());
            holder.roleNameTV.setText(assignedList.get(position).getRoleName());
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The filtered list replaces the shown list; the captured full list stays in
                    // mOriginalValues.
                    assignedList = (ArrayList<AssignedToModel>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<AssignedToModel> filteredArrList = new ArrayList<AssignedToModel>();

                    // The first filter run of each adapter captures the current list into the activity field, and
                    // later searches always scan that captured list rather than the narrowed one,
                    // so typing after deleting characters widens results again.
                    if (mOriginalValues == null) {
                        mOriginalValues = assignedList;
                    }

                    if (constraint == null || constraint.length() == 0) {

                        // An empty query restores the captured full list, mOriginalValues.
                        results.count = mOriginalValues.size();
                        results.values = mOriginalValues;

                    } else {
                        // Matching is a substring test on the employee name that ignores case.
                        // Example: "an" matches Anita and Daniel.
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getEmpName();
                            if (data.toLowerCase().contains(constraint.toString())) {
                                filteredArrList.add(mOriginalValues.get(i));
                            }
                        }
                        results.count = filteredArrList.size();
                        results.values = filteredArrList;
                    }
                    return results;
                }
            };


        }

        private class ViewHolder {
            TextView empNameTV;
            TextView empIdTV;
            TextView roleNameTV;
            TextView teamNameTV;
        }
    }

    /**
     * Loads the first page of the lookup named by lookUpText from its endpoint, using the current
     * offset and the module name Opportunity. It stores the paging values, keeps the page in the
     * matching list and, on success, opens createLookUpDialog.
     */
    private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            // A zero offset means a fresh lookup, so earlier results are dropped
            int integerLookUpOffset;
            integerLookUpOffset = Integer.valueOf(lookupOffset);
            if (integerLookUpOffset == 0) {
                // Each list is cleared only if it exists.
                if(accountList != null){accountList.clear();}
                if(campaignList != null){campaignList.clear();}
                if(prodcutIntList != null){prodcutIntList.clear();}
            }
            try {
                String url=null;
                // lookUpText picks the endpoint; an unknown value leaves url null.
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    url="campaignLookup";
                    presentLookup = lookUpText;
                } else if (lookUpText.equalsIgnoreCase("Account")) {
                    url="accountLookup";
                    presentLookup = lookUpText;
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    url="productLookup";
                    presentLookup = lookUpText;
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") ||  lookUpText.equalsIgnoreCase("Assigned To") ) {
                    url="getAllEmployeeDetByCompanyId";
                    presentLookup = lookUpText;
                }else {
                    System.out.println("Url error");
                }
                // Every lookup goes through the same client call; the offset picks the page.
                String getResponse = CustomHttpClient.httpGetCampaign(ServiceUrls.Url+url, lookupOffset,CRMSharedPreferences.getAccessToken(getActivity()),CRMSharedPreferences.getUserId(getActivity()),"Opportunity");
                Log.e("Leads edit response:", getResponse);
                final JSONObject responseObj = new JSONObject(getResponse);
                String statusCode = responseObj.isNull("statuscode") ? "" : responseObj.getString("statuscode");



                erroMessage = responseObj.isNull("message") ? "" : responseObj.getString("message");
                // The server's offset becomes the start of the next page.
                lookupOffset = responseObj.isNull("offset") ? "" : responseObj.getString("offset");
                lookUpSize = responseObj.isNull("totalSize") ? "0" : responseObj.getString("totalSize");
                campaingsCount = responseObj.isNull("campaignsCount") ? "0" : responseObj.getString("campaignsCount");

                if (statusCode.equalsIgnoreCase("200")) {
                    lookUpDataModel = new LookUpDataModel(getResponse, lookUpText);
                    if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                        // Campaigns, products and employees are replaced by the page; accounts are
                        // appended to the list cleared above.
                        campaignList = lookUpDataModel.getCampaignList();
                    } else if (lookUpText.equalsIgnoreCase("Account")) {
                        accountList.addAll(lookUpDataModel.getAccountList());
                    } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                        prodcutIntList = lookUpDataModel.getproductIntList();
                        // The product list is saved for updateFunctionality, which uses it to map
                        // names to ids.
                        String productsListJson = gson.toJson(prodcutIntList);
                        CRMSharedPreferences.saveProductsList(getActivity(), productsListJson);
                    } else if (lookUpText.equalsIgnoreCase("Assigned To1") ||  lookUpText.equalsIgnoreCase("Assigned To") ) {
                        employeeList = lookUpDataModel.getEmployeeList();
                    }
                    return "success";
                }else {
                    return "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "Unavailable";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (s.equalsIgnoreCase("Success")) {
                createLookUpDialog();
            } else if (s.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
            else if (s.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Loads the next page of the open lookup at lookupOffset. On success it appends the page to
     * that lookup's list, rebuilds the adapter and updates the more button.
     */
    private class GetOppCreateLookUpScrollTask extends AsyncTask<Void,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                String url=null;
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    url="campaignLookup";

                } else if (lookUpText.equalsIgnoreCase("Account")) {
                    url="accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    url="productLookup";
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") ||  lookUpText.equalsIgnoreCase("Assigned To") ) {
                    url="getAllEmployeeDetByCompanyId";
                }else {
                    System.out.println("Url error");
                }
                // Same request as the first page, now starting at the stored offset.
                String getResponse = CustomHttpClient.httpGetCampaign(ServiceUrls.Url+url, lookupOffset,CRMSharedPreferences.getAccessToken(getActivity()),CRMSharedPreferences.getUserId(getActivity()),"Opportunity");
                Log.e("Leads edit response:", getResponse);
                final JSONObject responseObj = new JSONObject(getResponse);
                String statusCode = responseObj.isNull("statuscode") ? "" : responseObj.getString("statuscode");


                erroMessage = responseObj.isNull("message") ? "" : responseObj.getString("message");
                lookupOffset = responseObj.isNull("offset") ? "" : responseObj.getString("offset");
                lookUpSize = responseObj.isNull("totalSize") ? "0" : responseObj.getString("totalSize");
                campaingsCount = responseObj.isNull("campaignsCount") ? "0" : responseObj.getString("campaignsCount");

                if (statusCode.equalsIgnoreCase("200")) {
                    lookUpDataModel = new LookUpDataModel(getResponse, lookUpText);
                 }else {
                    return "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "Unavailable";
            }

            return "success";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            if (s.equalsIgnoreCase("Success")) {
                // Show the "more" button while further pages remain
                if(lookUpText.equalsIgnoreCase("Campaign name")){
                    if(Integer.valueOf(lookupOffset) < Integer.valueOf(campaingsCount)){
                        moreBtn.setVisibility(View.VISIBLE);
                    }else
                        moreBtn.setVisibility(View.GONE);
                }else {
                    // A zero total hides the button.
                    if(Integer.valueOf(lookUpSize) != 0){
                        if(Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)){
                            moreBtn.setVisibility(View.VISIBLE);
                        }else
                            moreBtn.setVisibility(View.GONE);
                    }else
                        moreBtn.setVisibility(View.GONE);
                }

                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    if(campaignList != null){
                        // Appended to the list already shown, so earlier pages stay in the dialog.
                        campaignList.addAll(lookUpDataModel.getCampaignList());
                        String[] lookUpData = new String[campaignList.size()];
                        for (int i = 0; i < campaignList.size(); i++) {
                            lookUpData[i] = campaignList.get(i).getCampaignName();
                        }
                        searchableAdapter = new SearchableAdapter(getActivity(), campaignList);
                        listView.setAdapter(searchableAdapter);
                        searchableAdapter.notifyDataSetChanged();
                    }
                } else if (lookUpText.equalsIgnoreCase("Account")) {
                    if(accountList != null){
                        accountList.addAll(lookUpDataModel.getAccountList());
                        String[] lookUpData = new String[accountList.size()];
                        for (int i = 0; i < accountList.size(); i++) {
                            String name = accountList.get(i).getCampaignName();
                            lookUpData[i] = accountList.get(i).getCampaignName();
                        }
                        searchableAdapter = new SearchableAdapter(getActivity(), accountList);
                        listView.setAdapter(searchableAdapter);
                        searchableAdapter.notifyDataSetChanged();
                    }
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    if(prodcutIntList != null){
                        prodcutIntList.addAll(lookUpDataModel.getproductIntList());
                        String[] lookUpData = new String[prodcutIntList.size()];
                        for (int i = 0; i < prodcutIntList.size(); i++) {
                            lookUpData[i] = prodcutIntList.get(i).getCampaignName();
                            // Product ids stay parallel to the names.
                            lookUpId[i] = prodcutIntList.get(i).getCampaignId();
                        }
                        searchableAdapter = new SearchableAdapter(getActivity(), prodcutIntList);
                        listView.setAdapter(searchableAdapter);
                        searchableAdapter.notifyDataSetChanged();
                     }
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") ||  lookUpText.equalsIgnoreCase("Assigned To") ) {

                    // Employees are appended to assignedToList and the adapter is refreshed.
                    assignedToList.addAll(lookUpDataModel.getAssignedToList());
                    assignedListAdapter.notifyDataSetChanged();

                }

            } else if (s.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }

        }
    }

    /**
     * Posts sendJsonData to opportunities/update. On 200 it shows the server message, and OK
     * returns to the opportunity list. Otherwise it shows the message, or the collected field
     * errors when the message is empty.
     */
    private class SaveDataTask extends AsyncTask<Void, Void, String > {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // The request carries the access token and user id from preferences.
                String responseUrl = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + "opportunities/update",CRMSharedPreferences.getAccessToken(getActivity()),CRMSharedPreferences.getUserId(getActivity()), sendJsonData);
                System.out.println("SignIn response data...............................  " + responseUrl);
                final JSONObject responseObj = new JSONObject(responseUrl);
                String statusCode = responseObj.isNull("statuscode") ? "" : responseObj.get("statuscode").toString();
                fieldErrorMessage = responseObj.isNull("message") ? "" : responseObj.getString("message");
                respErrMessage = "";
                // Collect every field error message, one per line
                if (!responseObj.isNull("fieldErrors")) {
                    JSONObject fieldErrorsObj = responseObj.getJSONObject("fieldErrors");
                    String key;
                    for (Iterator iterator =  fieldErrorsObj.keys(); iterator.hasNext();) {
                        key = (String) iterator.next();
                        JSONArray array = (JSONArray) fieldErrorsObj.get(key);
                        for (int i = 0; i < array.length(); i++) {
                            respErrMessage += array.get(i)+"\n";
                        }
                    }
                }

                if (statusCode.equalsIgnoreCase("200")) {
                    JSONObject jsonObject = new JSONObject(responseUrl);
                    // The success message becomes the alert text.
                    updateAlertMessage = jsonObject.get("message").toString();
                    return  "success";
                } else {
                    return "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
                return "Unavailable";

            }
        }

        @Override
        protected void onPostExecute(String unused) {
            super.onPostExecute(unused);
            progressDialog.dismiss();
            if (unused.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(updateAlertMessage);
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("opening_fragment","Opportunities1");
                        startActivity(intent);
                    }
                });
                alertDialog.show();
            } else if (unused.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (unused.equalsIgnoreCase("Invalid")) {
                System.out.println("inside dialog");
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (unused.equalsIgnoreCase("Exception in Loading Xml")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }else if (unused.equalsIgnoreCase("Unavailable")) {
                System.out.println("inside dialog");
                alertDialog.setTitle("Alert");
                // The server message is shown if there is one; otherwise the field errors are
                // shown.
                if (!fieldErrorMessage.isEmpty()) {
                    alertDialog.setMessage(fieldErrorMessage);
                }else {
                    alertDialog.setMessage(respErrMessage);
                }
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Deletes the record by oppId. On 200 it shows the server message, and OK opens the
     * opportunity list; otherwise it shows the server message.
     */
    private class DeleteListItemTask extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... strings) {

            try {

                String responseUrl = CustomHttpClient.executeDeleteListItemPost(ServiceUrls.Url + "opportunities/delete/"+ oppId,CRMSharedPreferences.getAccessToken(getActivity()),CRMSharedPreferences.getUserId(getActivity()));

                final JSONObject responseObj = new JSONObject(responseUrl);
                // A response without statuscode throws here and is reported as Unavailable.
                String statusCode = responseObj.getString("statuscode");
                errorMessage = responseObj.isNull("message")? "" : responseObj.getString("message");


                if (statusCode.equalsIgnoreCase("200")) {
                    JSONObject jsonObject = new JSONObject(responseUrl);
                    deleteAlertMessage = jsonObject.get("message").toString();
                    return  "success";
                } else {
                    return "Unavailable";
                }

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
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (!result.equalsIgnoreCase("No items")) {
                if (result.equalsIgnoreCase("Success")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(deleteAlertMessage);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("opening_fragment","Opportunities1");
                            startActivity(intent);
                        }
                    });
                    alertDialog.show();
                } else if (result.equalsIgnoreCase("Fail")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }else if(result.equalsIgnoreCase("Unavailable")){
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(errorMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        }
    }
}
