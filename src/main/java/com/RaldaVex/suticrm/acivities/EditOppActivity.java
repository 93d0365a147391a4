package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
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

/**
 * Screen for editing an opportunity. Update and delete both check for a connection when tapped,
 * and delete also asks for confirmation first.
 */
public class EditOppActivity extends AppCompatActivity implements View.OnClickListener
{
    Toolbar toolbar;
    AlertDialog.Builder alertDialog;
    boolean isInternetPresent;
    ConnectionDetector connectionDetector;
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

    ArrayList<LookUpDataValues> employeeList;

    TextInputEditText probabilityET;
    TextInputEditText textInputEditText;
    String probabilityValue;

    ArrayList<LookUpDataValues> accountList;
    ArrayList<LookUpDataValues> prodcutIntList;
    ArrayList<DropDownModel> pipeLineList;
    CustomSpinnerAdapter pipeLineSpinnerAdapter;

    boolean showDelteButton=false;
    private boolean showNotesDeleteBtn;
    //deal size calculator
    private LinearLayout dealSizeRL;



    TextView popUpHeaderTV;
    TextView textView;
    ArrayList<DropDownModel> currenciesMapList;
    CustomSpinnerAdapter currenciesMapListAdapter;

    ArrayList<DropDownModel> arrayList;

    ArrayList<View> hidingViews;

    ListView listView = null;

    EditText accountTextView;
    RelativeLayout accountLayout;


    int plusIconClick=0;
    int extraDealSizeViewVar=0;


    JSONArray titleArray;

    JSONArray jsonArray;
    JSONObject titlesJsonObject = null;
    JSONObject jsonObjectTotalOppDetails;

    EditText enterAccountNameET;
    AssignedListAdapter assignedListAdapter;
    String assignedToFieldValue;

    List<AssignedToModel> mOriginalValues; // Original Values

    List<AssignedToModel> assignedToList;

    ImageView addEmail,removeEmail;

    RelativeLayout emailRL;

    EditText emailEditText;

    View emailView;

    TextInputLayout emailTextInputLayout;

    SearchableAdapter searchableAdapter;


    EditText dealSizeCalculatorTV;
    ImageView plusIcon;
    TextView plusIconAddtextView;
    TextView dynamicTextView;


    ArrayList<LookUpDataValues> productsList;

    HashMap<String,String> productsIdsMap;

    ArrayList<String> productNames = new ArrayList<>();


    Button saveCreateOppbtn;

    String title;
    String descriptionText;

    EditText productIntTV;




    LinearLayout mainLayout;

    JSONArray productJsonArray;
    ArrayList<ArrayList<View>> sectionViewsList=new ArrayList<>();

    ArrayList<View> collapseExpandImage;

    ArrayList<View> sectionViews=new ArrayList<>();

    ArrayList<ArrayList<View>> viewList = new ArrayList<>();



    int productRowsCount;
    private RelativeLayout productLayout;

    int firstArrayLength;
    int secondArrayLength;
    int thirdArrayLength;
    TabLayout tabLayout;
    ViewPager viewPager;
    CreateLeadDataModel createLeadDataModel;

    JSONObject newlyAddedDropdownMap;
    Button moreBtn;

    CreateOppDataModel createOppDataModel;

    private EditOppDataModel editOpportunityDataModel;

    OpportunityDataModel opportunityDataModel;

    LookUpDataModel lookUpDataModel;

    ArrayList<OppInformationModel> eidtLeadsInformationList;

    LinearLayout linearLayout;

    ArrayList<OppInformationModel> editOppInformationList;

    int isEmailToggleOn;

    boolean readAndWrite;

    JSONArray emailArray = new JSONArray();
    String updateAlertMessage;
    String deleteAlertMessage;
    String fieldName;
    String fieldId;
    String fieldErrorMessage;
    String respErrMessage;
    String leadId;
    List<String> list;


    OfflineDB offlineDB;
    Map<String,String> hashMap;
    String singleSelectedItemId;
    String errorMessage;
    JSONObject shiftEmpJsonObj;
    String erroMessage;
    ArrayList<String> dealsList;
    int oppId;
    String campaingsCount;
    ArrayList<LookUpDataValues> campaignList;

    DatePickerDialog datePickerDialog;
    Calendar myCalendar = Calendar.getInstance();

    String lookUpText = null;
    ArrayAdapter adapter = null;
    String assignedId = "";
    public String presentLookup = "";
    String plusIconClickAccountId = "";
    String[] lookUpId = new String[1000];
    List<String> lookUpIdsList = new ArrayList<>();
    String campaignId = "";
    String accountId = "";
    String assignId = "";
    String lookupOffset = "0";
    String lookUpSize = "0";

    JSONObject sendJsonData = new JSONObject();
    private boolean _hasLoadedOnce=false;

    ArrayList<View> allViewInstance;

    /**
     * Android creates activities through the no-argument constructor, so oppId is set only when
     * this constructor is called directly; a system-launched instance keeps oppId at 0.
     */
    public  EditOppActivity(int id)
    {
        oppId = id;
    }

    public EditOppActivity()
    {

    }

    /**
     * Static, so this one value is shared by every instance of this class, not held per screen.
     */
    static int noDropDown;
    static
    {
        noDropDown = 0;
    }

    boolean isUpdateFunctionalitySelected=true;

    boolean isProductSelected=true;
@Override
    protected void onCreate(Bundle savedInstanceState)
{
    super.onCreate(savedInstanceState);
    setContentView(R.layout.edit_opportunity);
    this.toolbar = ((Toolbar)findViewById(R.id.editOppToolbar));
    this.alertDialog = new AlertDialog.Builder(EditOppActivity.this);
    // Every dialog built from this shared builder ignores the back key and outside taps, so the
    // user must press a button. Title, message and button set on it stay in place for later show()
    // calls.
    this.alertDialog.setCancelable(false);
    this.connectionDetector = new ConnectionDetector(EditOppActivity.this);
    this.progressDialog = new ProgressDialog(EditOppActivity.this);
    this.progressDialog.setIndeterminate(false);
    this.progressDialog.setCanceledOnTouchOutside(false);
    offlineDB = new OfflineDB(this);
    collapseExpandImage=new ArrayList<>();

    hidingViews=new ArrayList<>();


    try
    {

        this.mainLayout = ((LinearLayout)findViewById(R.id.editOppMainLayout));

        this.updateOppbtn = findViewById(R.id.saveOpp);

        this.updateButton = (TextView)findViewById(R.id.updateButton);

        this.updateBtnLL = ((LinearLayout)findViewById(R.id.updateBtnLL));

        this.deleteBtnLL = ((LinearLayout)findViewById(R.id.deleteBtnLL));

        accountList=new ArrayList<>();


        // The buttons and layouts above are looked up before this call, so they are already set if
        // it throws a JSONException.
        setRequestObjectForEditOpp();

    }
    catch(JSONException e
            ) {

        // The exception is only printed, so the screen stays open with whatever setup finished
        // before it.
        e.printStackTrace();
    }
    // This is called outside the try so the update and delete listeners are attached even when
    // request setup fails.
    UIonClickActions();
}
    public boolean onOptionsItemSelected(MenuItem paramMenuItem)
    {
        // Only this item id is handled here, as back navigation. Any other id goes to the
        // superclass so its default handling still runs.
        if (paramMenuItem.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(paramMenuItem);
    }

    /**
     * Builds a confirmation dialog. The delete starts only from its OK button, and Cancel just
     * closes it.
     */
    public void createDialogForDelete()
    {
        final Dialog deleteDialog = new Dialog(EditOppActivity.this);

        // No title bar and a transparent window background, so only the delete_dialog layout's own
        // drawing is visible.
        deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);



        deleteDialog. getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        deleteDialog.setContentView(R.layout.delete_dialog);

        // The back key cannot close it, so the user has to choose Cancel or OK.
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
                // The dialog is closed before the task starts, so it cannot be tapped twice during
                // one delete. A new task is created on each confirmation and is given no
                // arguments.
                deleteDialog.dismiss();
                new EditOppActivity.DeleteListItemTask().execute(new String[0]);
            }
        });

        deleteDialog.show();
    }

    public void UIonClickActions()
    {

        // The connection is checked on every tap rather than once at startup, because it can
        // change while the screen is open.
        updateBtnLL.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View paramView)
            {
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (isInternetPresent)
                {

                    updateFunctionality();

                } else {

                    // This reuses the shared builder, so the same title, message and OK button are
                    // set again before each show().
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

                    // With a connection, tapping delete only opens the confirmation dialog. The
                    // actual delete waits for OK there.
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


}
