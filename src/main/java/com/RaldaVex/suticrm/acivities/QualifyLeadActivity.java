/*
 * Shows a form that turns a lead into an opportunity and posts it to the server's leads/qualify
 * endpoint. The form's labels, dropdown contents and preselected values all come from a JSON
 * string passed in the launching intent, which is parsed into a QualifyLeadDataModel. Changing the
 * pipeline stage starts a background request whose reply fills the probability field. Pressing the
 * qualify button reads every field into a JSON object and sends it on a background task. Both
 * tasks share one progress dialog and one alert builder, and a successful qualify returns
 * RESULT_OK to the caller.
 */
package com.RaldaVex.suticrm.acivities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.adapters.CustomSpinnerAdapter;
import com.RaldaVex.suticrm.models.DropDownModel;
import com.RaldaVex.suticrm.models.LeadsInformationModel;
import com.RaldaVex.suticrm.models.ProbabilityDataModel;
import com.RaldaVex.suticrm.models.QualifyLeadDataModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form's views, the values read from them, and the shared dialogs used by both
 * background tasks; onCreate must parse the model before any view setup runs.
 */
public class QualifyLeadActivity extends AppCompatActivity {

    Button qualifyLeadbtn;
    /**
     * One builder is reused for every alert, so each use sets its own title, message and positive
     * button to replace whatever the previous alert left there.
     */
    AlertDialog.Builder alertDialog;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    /**
     * Shared by the qualify and probability tasks; each task shows it in onPreExecute and
     * dismisses it in onPostExecute.
     */
    ProgressDialog progressDialog;
    ArrayList<DropDownModel> currencyList;
    CustomSpinnerAdapter currencyAdapter;
    ArrayList<DropDownModel> assign_To_list;
    CustomSpinnerAdapter assignAdapter;
    ArrayList<DropDownModel> pipeLineList;
    String leadId;
    JSONObject sendData;
    QualifyLeadDataModel qualifyLeadDataModel;
    String opportunity_name;
    String expected_orderedDate;
    String probabilityInPercentile;
    String productId;
    String productName;
    ArrayList<DropDownModel> productList;
    CustomSpinnerAdapter productAdapter;
    String assigned_to_id;
    String dealSize;
    String opptyPipeLineStage_id;
    String currencyId;
    EditText opportunityName;
    EditText expectedOrderDate;
    EditText probability;
    MaterialSpinner pipeLineSpinner;
    MaterialSpinner currencysSpinner;
    MaterialSpinner assignedTo;
    TextInputLayout opportunityNameLayout;
    TextInputLayout ExpectedOrderDateLayout;
    TextInputLayout probabilityLayout;
    TextInputLayout dealSizeLayout;
    MaterialSpinner productSpinner;
    EditText deal_et;
    CheckBox emailCheckbox;
    String isEmailcheckboxSelected;
    MaterialSpinner materialSpinner;
    Toolbar toolbar;
    /**
     * Counts pipeline-stage selection callbacks so that the first one, raised by the initial
     * selection made in initilizeUI, does not trigger a probability request.
     */
    int check = 0;
    ArrayList<View> allViewInstance;
    CustomSpinnerAdapter pipeLineAdapter;
    ArrayList<ArrayList<View>> viewList = new ArrayList<>();
    /**
     * Also keeps the last date picked, because showDatePicker opens the picker on whatever date
     * this calendar holds.
     */
    Calendar myCalendar = Calendar.getInstance(); // Taking the current date and time.
    DatePickerDialog datePickerDialog;
    String selectedAssignId;
    String selectedEmpIdForAssigndTo;
    String selectedCurrencyId;
    ProbabilityDataModel probabilityDataModel;
    JSONObject sendDataForProbability;
    String title;
    /**
     * Filled from the server's apiErrors array during a qualify request and shown in preference to
     * the plain message when it is not empty.
     */
    String apiErr = "";
    RelativeLayout mainLayout;
    ArrayList<LeadsInformationModel> eidtLeadsInformationList;
    /**
     * Server "message" text from the last qualify reply, shown in the alert when no apiErrors were
     * returned.
     */
    String saveAlertMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("QualifyLeadActivity.onCreate................ssaasa");
        setContentView(R.layout.qualifylead);
        toolbar = (Toolbar) findViewById(R.id.qualifyLeadToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        alertDialog = new AlertDialog.Builder(this);
        connectionDetector = new ConnectionDetector(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        currencyList = new ArrayList<>();
        assign_To_list = new ArrayList<>();
        pipeLineList = new ArrayList<>();
        productList = new ArrayList<>();

        // The caller must supply both extras; qualifyFormData is the JSON for the whole form and
        // leadId is echoed back in the qualify request.
        Bundle args = getIntent().getExtras();
        String qualifyFormData = args.getString("qualifyFormData");
        leadId = args.getString("leadId");
        System.out.println("data fdrom previous screen :" + qualifyFormData);

        // Gson maps the JSON straight onto QualifyLeadDataModel, and initilizeUI reads labels,
        // lists and preselected ids from the result, so it has to be set first.
        Gson gson = new Gson();
        Type type = new TypeToken<QualifyLeadDataModel>() {
        }.getType();
        qualifyLeadDataModel = gson.fromJson(qualifyFormData, type);

        initilizeUI();

        // Listeners are attached only after initilizeUI, since they use views that method looks
        // up.
        UIClickActiionns();
    }

    /**
     * Reads the current form values into sendData and starts the qualify request, or shows a
     * no-network alert and sends nothing when there is no connection.
     */
    public void setRequestObjectToQualifyLead() {
        sendData = new JSONObject();
        opportunity_name = opportunityName.getText().toString().trim();
        expected_orderedDate = expectedOrderDate.getText().toString();
        probabilityInPercentile = probability.getText().toString().trim();
        dealSize = deal_et.getText().toString();
        // Each dropdown read sits in its own try so that any failure, such as a null or
        // non-DropDownModel selection, leaves only that field as an empty string while the rest
        // are still sent.
        try {
            DropDownModel pipeLineStage = (DropDownModel) pipeLineSpinner.getSelectedItem();
            opptyPipeLineStage_id = pipeLineStage.getId();
        } catch (Exception e) {
            opptyPipeLineStage_id = "";
        }
        try {
            DropDownModel assignTo = (DropDownModel) assignedTo.getSelectedItem();
            assigned_to_id = assignTo.getId();
        } catch (Exception e) {
            assigned_to_id = "";
        }

        try {
            DropDownModel currency = (DropDownModel) currencysSpinner.getSelectedItem();
            currencyId = currency.getId();
        } catch (Exception e) {
            currencyId = "";
        }

        try {
            DropDownModel product = (DropDownModel) productSpinner.getSelectedItem();
            productId = product.getId();
            productName = product.getCategory();
        } catch (Exception e) {
            productId = "";
            productName = "";
        }

        // The server gets the flag as the text "true" or "false", not as a JSON boolean.
        if (emailCheckbox.isChecked()) {
            isEmailcheckboxSelected = "true";
        } else {
            isEmailcheckboxSelected = "false";
        }

        // The JSON put calls can only throw here for invalid keys or numbers, so on an exception
        // the partly filled object is still sent.
        try {
            sendData.put("opportunity_name", opportunity_name);
            sendData.put("opportunityExpectedOrderDate", expected_orderedDate);
            sendData.put("opptyProbability", probabilityInPercentile);
            sendData.put("opptyProduct", productId);
            sendData.put("productName", productName);
            // accountDetailsId and contactDetailsId are always sent as the fixed value "on",
            // whatever the form shows.
            sendData.put("accountDetailsId", "on");
            sendData.put("assigned_to", assigned_to_id);
            sendData.put("contactDetailsId", "on");
            sendData.put("opptyProductRevenue", dealSize);
            sendData.put("opptyPipeLineStage", opptyPipeLineStage_id);
            sendData.put("currency", currencyId);
            sendData.put("leadId", leadId);
            sendData.put("opportunityAssignmentEmailRequired", isEmailcheckboxSelected);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Connectivity is checked on every press, so a form filled offline can be sent later by
        // pressing the button again.
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {
            new GetQualifyLeadTask().execute();
        } else {
            alertDialog.setTitle("No Network");
            alertDialog.setMessage("You must connect to Wi-Fi or cellular data network to perform this operation");
            alertDialog.setPositiveButton("OK", null);
            alertDialog.show();
        }
    }

    /**
     * Posts sendData to leads/qualify with the stored access token and user id, then reports
     * "success" or "Unavailable" to the UI thread.
     */
    private class GetQualifyLeadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Every path below assigns result, so onPostExecute never receives null.
            String result = null;
            // errors of an earlier attempt must not show up again
            apiErr = "";
            try {

                String response = CustomHttpClient.executeHttpPost(ServiceUrls.Url + "leads/qualify",
                        CRMSharedPreferences.getAccessToken(QualifyLeadActivity.this),
                        CRMSharedPreferences.getUserId(QualifyLeadActivity.this), sendData);

                JSONObject object = new JSONObject(response);
                // A missing statuscode becomes an empty string, which fails the 200 check below
                // and yields "Unavailable".
                String code = object.isNull("statuscode") ? "" : object.get("statuscode").toString();
                // Errors are joined with no separator, so a reply with apiErrors ["A","B"]
                // produces the message "AB".
                if (!(object.isNull("apiErrors"))) {
                    JSONArray errArray = object.getJSONArray("apiErrors");
                    for (int i = 0; i < errArray.length(); i++) {
                        apiErr = apiErr + errArray.get(i);
                    }
                }
                // Read before the status check so that a failed reply's message is still available
                // for the alert.
                saveAlertMessage = object.isNull("message") ? "" : object.get("message").toString();
                Log.e(" Create Lead response:", response);
                // Success needs the raw statuscode to be 200 and also the reparsed model to report
                // status code "200" with status "success"; any other reply, or any exception such
                // as unparseable JSON, gives "Unavailable".
                if (code.equalsIgnoreCase("200")) {
                    qualifyLeadDataModel = new QualifyLeadDataModel(response);
                    if (qualifyLeadDataModel.getStatusCode().equals("200") &&
                            qualifyLeadDataModel.getStatus().equalsIgnoreCase("success")) {
                        result = "success";
                    } else {
                        result = "Unavailable";
                    }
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Dismissed before any alert so the spinner never sits over the result dialog.
            progressDialog.dismiss();

            // The comparison ignores case, so the "success" returned by doInBackground matches
            // here.
            if (s.equalsIgnoreCase("Success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(qualifyLeadDataModel.getMessage());
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The caller gets RESULT_OK with a "result" extra of "0" only after the
                        // user taps Ok, and the activity then closes.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("result", "0");
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                });
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                if (apiErr.isEmpty()) {
                    alertDialog.setMessage(saveAlertMessage);
                } else {
                    alertDialog.setMessage(apiErr);
                }
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    ;

    /**
     * Looks up every view, sets hints and labels from the model's text, fills the four dropdowns
     * and applies their preselected values; it needs qualifyLeadDataModel to be non-null.
     */
    public void initilizeUI() {
        qualifyLeadDataModel.getIsProductInactive();
        opportunityNameLayout = (TextInputLayout) findViewById(R.id.opportunityNameLayout);
        ExpectedOrderDateLayout = (TextInputLayout) findViewById(R.id.ExpectedOrderDateLayout);
        probabilityLayout = (TextInputLayout) findViewById(R.id.probabilityLayout);
        dealSizeLayout = (TextInputLayout) findViewById(R.id.dealSizeLayout);

        // The pipeline, assigned-to and product spinners show a hint, which takes row 0, so a list
        // index i is shown at spinner position i + 1.
        pipeLineSpinner = (MaterialSpinner) findViewById(R.id.pipeLineSpinner);
        pipeLineSpinner.setHint(qualifyLeadDataModel.getPipeline_stage());
        pipeLineSpinner.setHintColor(getResources().getColor(R.color.lightgray));
        pipeLineSpinner.setFloatingLabelText(qualifyLeadDataModel.getPipeline_stage());

        // Currency has a floating label but no hint, so its positions match the list indexes
        // directly.
        currencysSpinner = (MaterialSpinner) findViewById(R.id.currencysSpinner);
        currencysSpinner.setFloatingLabelText("Currency");

        assignedTo = (MaterialSpinner) findViewById(R.id.assignedTo);
        assignedTo.setHint(qualifyLeadDataModel.getAssigned_to());
        assignedTo.setFloatingLabelText(qualifyLeadDataModel.getAssigned_to());

        productSpinner = (MaterialSpinner) findViewById(R.id.productSpinner);
        productSpinner.setHint(qualifyLeadDataModel.getProduct_number());
        productSpinner.setFloatingLabelText(qualifyLeadDataModel.getProduct_number());

        qualifyLeadbtn = (Button) findViewById(R.id.qualifyLeadbtn);

        opportunityName = (EditText) findViewById(R.id.opportunityName);
        expectedOrderDate = (EditText) findViewById(R.id.expectedOrderDate);
        expectedOrderDate.setFocusable(false);

        probability = (EditText) findViewById(R.id.probability);
        deal_et = (EditText) findViewById(R.id.dealSize);
        emailCheckbox = (CheckBox) findViewById(R.id.emailCheckbox);

        // The field is prefilled only when the model carries a non-empty opportunity name;
        // otherwise it stays empty with just the hint.
        opportunityNameLayout.setHint(qualifyLeadDataModel.getOpportunity_name());
        if (!qualifyLeadDataModel.getSelectedOppName().isEmpty()) {
            opportunityName.setText(qualifyLeadDataModel.getSelectedOppName());
        }
        ExpectedOrderDateLayout.setHint(qualifyLeadDataModel.getExpected_order_date());

        probabilityLayout.setHint(qualifyLeadDataModel.getConfidence());
        dealSizeLayout.setHint(qualifyLeadDataModel.getDealSize());

        // The lists are taken from the model rather than copied, so the product edits below change
        // the model's own list.
        currencyList = qualifyLeadDataModel.getCurrency_list();
        assign_To_list = qualifyLeadDataModel.getAssigned_To();
        pipeLineList = qualifyLeadDataModel.getPipeLineList();
        productList = qualifyLeadDataModel.getProductList();
        currencyAdapter = new CustomSpinnerAdapter(this, currencyList);
        currencysSpinner.setAdapter(currencyAdapter);
        selectedCurrencyId = qualifyLeadDataModel.getCurrencyId();
        assignValuesToCurrencyDropDown();
        currencyAdapter.notifyDataSetChanged();

        assignAdapter = new CustomSpinnerAdapter(this, assign_To_list);
        assignedTo.setAdapter(assignAdapter);
        selectedAssignId = qualifyLeadDataModel.getSelectedZAssignedTo();
        assignValuesToDropDown();
        assignAdapter.notifyDataSetChanged();

        // The first "Please Select" entry is removed, the rest sorted, and a fresh "Please Select"
        // with id "0" is put back at index 0 so it always heads the list.
        if (productList != null && productList.size() > 0) {
            for (int i = 0; i < productList.size(); i++) {
                if (productList.get(i).getCategory().equalsIgnoreCase("Please Select")) {
                    productList.remove(i);
                    break;
                }
            }
            // Ids are compared as strings in descending order, so "9" comes before "10" because
            // "9" is greater than "1" at the first character.
            Collections.sort(productList, new Comparator<DropDownModel>() {
                public int compare(DropDownModel o1, DropDownModel o2) {
                    return o2.getId().compareTo(o1.getId());
                }
            });
            DropDownModel model = new DropDownModel("0", "Please Select");
            productList.add(0, model);

            productAdapter = new CustomSpinnerAdapter(QualifyLeadActivity.this, productList);
            productSpinner.setAdapter(productAdapter);

            // The model's product name is matched against categories ignoring case, and the +1
            // skips the hint row; with no match the spinner keeps its default selection.
            if (productList != null && productList.size() > 0) {
                for (int i = 0; i < productList.size(); i++) {
                    if (qualifyLeadDataModel.getProductName().equalsIgnoreCase(productList.get(i).getCategory())) {
                        productSpinner.setSelection(i + 1);
                        productAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        // The listener is attached before the adapter is set, so the initial setSelection(1) below
        // also reaches it and is the call the counter is there to skip.
        pipeLineSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // With check at 1 the call is the initial one and is ignored; from 2 onward each
                // stage change stores the new stage id and requests its probability.
                check = check + 1;
                if (check > 1) {
                    System.out.println("called method");
                    DropDownModel pipeLineStage = (DropDownModel) pipeLineSpinner.getSelectedItem();
                    opptyPipeLineStage_id = pipeLineStage.getId();
                    setRequestObjectForProbabilty();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Position 1 is the first real stage, since position 0 is the hint row.
        pipeLineAdapter = new CustomSpinnerAdapter(this, pipeLineList);
        pipeLineSpinner.setAdapter(pipeLineAdapter);
        pipeLineSpinner.setSelection(1);
        pipeLineAdapter.notifyDataSetChanged();
    }

    /**
     * Selects the assigned-to row whose id matches selectedAssignId, or the first real entry when
     * no id was preset.
     */
    public void assignValuesToDropDown() {

        assignAdapter = new CustomSpinnerAdapter(this, assign_To_list);
        assignedTo.setAdapter(assignAdapter);
        if (!assign_To_list.isEmpty()) {

            assignAdapter = new CustomSpinnerAdapter(this, assign_To_list);
            // getIndexOfJobCategory returns -1 for an unknown id, so pos + 1 gives 0 and the
            // spinner shows its hint; a match at list index 2 selects position 3.
            if (!selectedAssignId.isEmpty()) {
                int pos = getIndexOfJobCategory(assign_To_list, selectedAssignId);
                assignedTo.setSelection(pos + 1);
            } else {
                // Position 1 is the first real entry, because position 0 is the hint.
                assignedTo.setSelection(1);
            }
            assignAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Selects the currency whose id matches selectedCurrencyId; with an empty id the adapter's
     * default selection stays.
     */
    public void assignValuesToCurrencyDropDown() {

        currencyAdapter = new CustomSpinnerAdapter(this, currencyList);
        currencysSpinner.setAdapter(currencyAdapter);
        if (!currencyList.isEmpty()) {

            currencyAdapter = new CustomSpinnerAdapter(this, currencyList);
            // An unknown id gives -1, which Math.max lifts to 0, so the first currency is chosen
            // instead of an invalid position.
            if (!selectedCurrencyId.isEmpty()) {
                int pos = getIndexOfJobCategory(currencyList, selectedCurrencyId);
                // The currency spinner has no hint, so its rows are the list's own indexes.
                currencysSpinner.setSelection(Math.max(pos, 0));
            }
            currencyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the soft keyboard, used before the date picker opens so the keyboard does not cover
     * it.
     */
    public static void hideKeyboard(Activity activity) {
        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Returns the list index of the first entry whose trimmed id equals categoryId ignoring case,
     * or -1 when none matches or the list is empty.
     */
    public int getIndexOfJobCategory(ArrayList<DropDownModel> jobCategoryModels, String categoryId) {
        for (DropDownModel model : jobCategoryModels) {
            // Only the stored id is trimmed, so an id with spaces in categoryId itself will not
            // match.
            if (model.getId().trim().equalsIgnoreCase(categoryId)) {
                return jobCategoryModels.indexOf(model);
            }
        }
        return -1;
    }

    /**
     * Wires the qualify button to send the form and the date field to open the picker.
     */
    public void UIClickActiionns() {

        qualifyLeadbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setRequestObjectToQualifyLead();
            }
        });

        // The date field was made non-focusable in initilizeUI, so tapping it opens the picker
        // instead of the keyboard.
        expectedOrderDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(QualifyLeadActivity.this);
                showDatePicker();
            }
        });
    }

    /**
     * The toolbar's up arrow closes the form and reports RESULT_CANCELED; other menu items go to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {

            case android.R.id.home:
                Intent returnIntent = new Intent();
                setResult(RESULT_CANCELED, returnIntent);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the stage id and user id into sendDataForProbability and starts the probability
     * request, silently doing nothing when there is no network.
     */
    public void setRequestObjectForProbabilty() {
        sendDataForProbability = new JSONObject();
        try {
            System.out.println("called inside method");
            // Uses the stage id stored by the pipeline listener just before this call.
            sendDataForProbability.put("pipelineStageId", opptyPipeLineStage_id);
            sendDataForProbability.put("userId", CRMSharedPreferences.getUserId(QualifyLeadActivity.this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {

            new GetProbabiltyTask().execute();
        }
    }

    /**
     * Fetches the probability for the selected pipeline stage and writes it into the probability
     * field on success.
     */
    private class GetProbabiltyTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            try {
                // The stage id is parsed to an int here, so a non-numeric or empty id throws, is
                // caught below, and becomes "Unavailable".
                String response = CustomHttpClient.httpGetProbabilityValues(ServiceUrls.Url + "opportunities/getProbIdByStageId",
                        Integer.parseInt(opptyPipeLineStage_id),
                        CRMSharedPreferences.getAccessToken(QualifyLeadActivity.this),
                        CRMSharedPreferences.getUserId(QualifyLeadActivity.this));

                Log.e(" probability  response:", response);

                // A reply of "Unavailable" or an empty string is treated as a failed call; any
                // other reply is parsed and must report status code "200" and status "success".
                if (!(response.equalsIgnoreCase("Unavailable")) && !(response.equals(""))) {
                    probabilityDataModel = new ProbabilityDataModel(response);
                    if (probabilityDataModel.getStatusCode().equals("200") &&
                            probabilityDataModel.getStatus().equalsIgnoreCase("success")) {
                        result = "success";
                    } else {
                        result = "Fail";
                    }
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            progressDialog.dismiss();

            // On success the field is overwritten with the server's value, replacing anything the
            // user typed.
            if (s.equalsIgnoreCase("Success")) {

                probability.setText(probabilityDataModel.getProbabilityId());

            } else if (s.equalsIgnoreCase("Fail")) {
                // "Fail" means the server replied but without success, so its own message is
                // shown.
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(probabilityDataModel.getMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                // "Unavailable" covers no usable reply, a bad stage id or any parsing error, and
                // shows a fixed message.
                alertDialog.setTitle("Loading Failed!");
                alertDialog.setMessage("Service Temporarily Unavailable");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }

        }
    }

    ;

    /**
     * Opens a date picker starting on the date held in myCalendar, which begins as today and then
     * keeps the last choice.
     */
    public void showDatePicker() {
        int startYear = myCalendar.get(Calendar.YEAR); // this is the current year
        int startMonth = myCalendar.get(Calendar.MONTH); // hold the current month
        int startDay = myCalendar.get(Calendar.DAY_OF_MONTH); // hold the current day

        datePickerDialog = new DatePickerDialog(QualifyLeadActivity.this,
                DatePickerDialog.THEME_DEVICE_DEFAULT_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // The chosen date is stored in myCalendar before formatting, so reopening the
                // picker starts on it.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String strDayMnth = "";
                if (monthOfYear < 9) {
                    strDayMnth = "0" + (monthOfYear + 1);
                } else {
                    strDayMnth = String.valueOf(monthOfYear + 1);
                }

                if (dayOfMonth < 9) {
                    strDayMnth = "0" + dayOfMonth;
                } else {
                    strDayMnth = String.valueOf(dayOfMonth);
                }

                // The field text is formatted with the date pattern supplied by the model, so the
                // server's expected format decides what appears and is later sent.
                SimpleDateFormat sdf = new SimpleDateFormat(qualifyLeadDataModel.getDateformat().toString());
                String formattedDate = sdf.format(myCalendar.getTime());
                expectedOrderDate.setText(formattedDate);
            }
        }, startYear, startMonth, startDay);

        datePickerDialog.show();
    }
}
