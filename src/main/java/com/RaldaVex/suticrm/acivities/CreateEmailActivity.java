/*
 * Shows a screen for emailing one invoice. On start, a background task fetches the sender name,
 * sender address, subject, template and contact addresses from the invoiceEmail service, fills
 * read-only fields from the result and preselects every contact as a recipient. Tapping the To
 * field opens a checkbox dialog, built once and then reused, whose OK button rewrites the To text
 * from the shared checkedEmails list. The send button validates the optional manual, CC and BCC
 * fields, builds sendJsonData and hands it to a second background task that posts it to
 * invoices/sendEmail and reports the outcome through the shared non-cancelable alert builder.
 */
package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.invoice_models.invoice_email_models.InvoiceEmailDetailsModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the send button, the close icon and the three section headers and
 * containers; onClick dispatches on the view id.
 */
public class CreateEmailActivity extends AppCompatActivity implements View.OnClickListener {

    TextInputEditText firstNameTIE, senderLastNameTIE,
            senderEmailTIE, subjectTIE, emailTemplateTIE;
    TextInputEditText toTIE;

    /**
     * Holds the server response parsed on the background thread; it stays null until
     * GetCreateEmailDataTask succeeds, and bindUI, the To dialog and saveData all read it.
     */
    InvoiceEmailDetailsModel invoiceEmailDetailsModel;
    ProgressDialog progressDialog;
    Dialog toEmailsCheckBoxDialog;
    /**
     * One builder shared by both tasks' result alerts and made non-cancelable in onCreate, so a
     * title or message set for one alert carries into the next unless it is overwritten.
     */
    AlertDialog.Builder alertDialog;
    /**
     * Set once the To dialog has been built, so later taps on the To field show the same dialog
     * with its checkbox states kept.
     */
    boolean isAlreadyOpened;

    String invoiceAccountDetId = "", erroMessage = "";
    /**
     * Recipients currently selected for the To field; bindUI points it at the loaded contact list,
     * the dialog rows add and remove entries, and saveData sends it as toEmails.
     */
    ArrayList<String> checkedEmails;

    RelativeLayout sendBtnChildRL;
    /**
     * Request body assembled by saveData on the main thread and read by SaveDataTask in the
     * background, so it must be built before that task starts.
     */
    JSONObject sendJsonData;

    ImageView crossIcon;
    ArrayList<View> checkboxViews;
    ArrayList<View> checkedViews;
    ArrayList<View> unCheckedViews;
    ArrayList<View> changingCheckBoxViews;

    EditText manualEmailET, ccET, bccET;
    TextView manualEmailTV, ccTV, bccTV;
    RelativeLayout manualEmailRL, ccRL, bccRL;

    String saveAlertMessage, respErrMessage;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    /**
     * Passed to the load request and parsed with Integer.valueOf when sending, so it has to hold a
     * decimal integer by the time the user sends.
     */
    String invoiceId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_email);
        progressDialog = new ProgressDialog(this);
        // The builder is non-cancelable, so the user must press OK to leave any result alert built
        // from it.
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        sendBtnChildRL = (RelativeLayout) findViewById(R.id.sendBtnChildRL);
        sendBtnChildRL.setOnClickListener(this);
        checkedEmails = new ArrayList<>();
        changingCheckBoxViews = new ArrayList<>();

        firstNameTIE = (TextInputEditText) findViewById(R.id.firstNameTIE);
        senderLastNameTIE = (TextInputEditText) findViewById(R.id.senderLastNameTIE);
        senderEmailTIE = (TextInputEditText) findViewById(R.id.senderEmailTIE);

        toTIE = (TextInputEditText) findViewById(R.id.toTIE);

        subjectTIE = (TextInputEditText) findViewById(R.id.subjectTIE);
        emailTemplateTIE = (TextInputEditText) findViewById(R.id.emailTemplateTIE);

        // Sender and message fields are filled from the server and cannot be edited; only the To
        // selection and the manual, CC and BCC fields take user input.
        firstNameTIE.setEnabled(false);
        senderLastNameTIE.setEnabled(false);
        senderEmailTIE.setEnabled(false);
        emailTemplateTIE.setEnabled(false);
        subjectTIE.setEnabled(false);


        checkboxViews = new ArrayList<>();
        crossIcon = (ImageView) findViewById(R.id.crossIconIV);
        crossIcon.setOnClickListener(this);

        manualEmailTV = (TextView) findViewById(R.id.manualEmailTV);
        manualEmailET = (EditText) findViewById(R.id.manualEmailET);
        ccTV = (TextView) findViewById(R.id.ccTV);
        bccTV = (TextView) findViewById(R.id.bccTV);
        manualEmailTV.setOnClickListener(this);
        ccTV.setOnClickListener(this);
        bccTV.setOnClickListener(this);

        manualEmailRL = (RelativeLayout) findViewById(R.id.manualEmailRL);
        ccRL = (RelativeLayout) findViewById(R.id.ccRL);
        bccRL = (RelativeLayout) findViewById(R.id.bccRL);
        manualEmailRL.setOnClickListener(this);
        ccRL.setOnClickListener(this);
        bccRL.setOnClickListener(this);

        // Both ids come from the launching screen; a missing extra leaves the field null rather
        // than empty.
        if (getIntent() != null) {
            invoiceAccountDetId = getIntent().getStringExtra("invoiceAccountDetId");
            invoiceId = getIntent().getStringExtra("invoiceId");
        }

        ccET = (EditText) findViewById(R.id.ccET);
        bccET = (EditText) findViewById(R.id.bccET);


        //To enable scrolling for manual emails EditText
        manualEmailET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the field has focus, the parent is told not to intercept touches, so a
                // drag scrolls the text inside the field instead of the surrounding layout; a
                // scroll action hands interception back and consumes the event. Returning false
                // lets the EditText still handle the touch itself.
                if (manualEmailET.hasFocus()) {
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

        //To enable scrolling for CC emails EditText
        ccET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same handling as for the manual email field, applied to the CC box.
                if (ccET.hasFocus()) {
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

        //To enable scrolling for BCC emails EditText
        bccET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same handling as for the manual email field, applied to the BCC box.
                if (bccET.hasFocus()) {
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

        // Loading starts last, after every view is bound, because the task's onPostExecute calls
        // bindUI, which writes to these views.
        new GetCreateEmailDataTask().execute();
    }


    /**
     * To show the contacts email under to tag
     */
    public void createDialogForToEmails() {
        // Builds the recipient dialog with one CheckedTextView row per loaded address and shows
        // it; runs only on the first tap of the To field, after which the dialog is kept and
        // reshown.
        isAlreadyOpened = true;

        toEmailsCheckBoxDialog = new Dialog(this);
        toEmailsCheckBoxDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        toEmailsCheckBoxDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        toEmailsCheckBoxDialog.setContentView(R.layout.to_email_layout);
        toEmailsCheckBoxDialog.setCancelable(false);

        LinearLayout checkboxLL = toEmailsCheckBoxDialog.findViewById(R.id.checkboxLL);

        ArrayList<String> allEmailIds = invoiceEmailDetailsModel.getEmailIdsList();

        for (int i = 0; i < allEmailIds.size(); i++) {
            CheckedTextView checkedTextView = new CheckedTextView(getApplicationContext());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 10);
            checkedTextView.setLayoutParams(layoutParams);
            checkedTextView.setText(allEmailIds.get(i));
            checkedTextView.setTextSize(18);
            checkboxViews.add(checkedTextView);
            // Every row starts with the ticked drawable and isChecked false, which matches
            // checkedEmails, since bindUI filled it with every address.
            checkedTextView.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's checked flag is inverted relative to selection: isChecked true
                    // means deselected. Tapping a deselected row ticks it and appends its address
                    // to checkedEmails, so order follows reselection; with a, b, c, unticking a
                    // and ticking it again leaves b, c, a. Tapping a selected row removes the
                    // first matching address.
                    if (((CheckedTextView) v).isChecked()) {
                        ((CheckedTextView) v).setChecked(false);
                        ((CheckedTextView) v).setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
                        checkedEmails.add(((CheckedTextView) v).getText().toString());
                        changingCheckBoxViews.add(v);
                    } else {
                        ((CheckedTextView) v).setChecked(true);
                        ((CheckedTextView) v).setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
                        checkedEmails.remove(((CheckedTextView) v).getText().toString());
                        changingCheckBoxViews.remove(v);
                    }
                }
            });
            checkedTextView.setTextColor(Color.BLACK);
            checkedTextView.setGravity(Gravity.LEFT);

            checkboxLL.addView(checkedTextView);
        }

        RelativeLayout okLL = toEmailsCheckBoxDialog.findViewById(R.id.okBtnLL);

        okLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String checkedEmailsStr = "";
                if (checkedEmails != null && checkedEmails.size() > 0) {
                    for (int i = 0; i < checkedEmails.size(); i++) {
                        checkedEmailsStr += checkedEmails.get(i);

                        if (i != checkedEmails.size() - 1 && i != checkedEmails.size()) {
                            checkedEmailsStr += ",";
                        }
                    }
                }
                toTIE.setText(checkedEmailsStr);

                // The dialog is dismissed rather than rebuilt, so the next tap reshows it with the
                // same rows and tick states.
                toEmailsCheckBoxDialog.dismiss();
            }
        });

        toEmailsCheckBoxDialog.show();
    }

    /**
     * Runs on the main thread after a successful load and copies the model's values into the form.
     */
    public void bindUI() {
        firstNameTIE.setText(invoiceEmailDetailsModel.getFirstName());
        senderLastNameTIE.setText(invoiceEmailDetailsModel.getFromLastName());
        senderEmailTIE.setText(invoiceEmailDetailsModel.getFrom());
        subjectTIE.setText(invoiceEmailDetailsModel.getSubject());
        emailTemplateTIE.setText(invoiceEmailDetailsModel.getInvoiceTemplate());

        ArrayList<String> emailIds = invoiceEmailDetailsModel.getEmailIdsList();

        String checkedEmailsStr = "";
        // checkedEmails now refers to the list returned by the model, so every contact starts as
        // selected; the separator rule puts one comma between neighbours and none at the end.
        checkedEmails = emailIds;

        if (checkedEmails != null && checkedEmails.size() > 0) {
            for (int i = 0; i < emailIds.size(); i++) {
                checkedEmailsStr += emailIds.get(i);
                if (i != emailIds.size() - 1 && i != emailIds.size()) {
                    checkedEmailsStr += ",";
                }
            }
            toTIE.setText(checkedEmailsStr);
        } else {
            // With no contacts the field shows a message and is disabled, so its click listener
            // cannot open the dialog.
            toTIE.setText("No contacts available");
            toTIE.setEnabled(false);
        }

        toTIE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> allEmailIds = invoiceEmailDetailsModel.getEmailIdsList();

                if (allEmailIds != null && allEmailIds.size() >= 0) {
                    // The dialog is created only once; later taps reshow the existing one.
                    if (isAlreadyOpened) {
                        toEmailsCheckBoxDialog.show();
                    } else {
                        createDialogForToEmails();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the send button, close icon and three header texts have cases; clicks on the
        // manual, CC and BCC containers match none and do nothing.
        switch (v.getId()) {
            case R.id.sendBtnChildRL:
                try {
                    // A JSONException while building the body is only printed, so no request goes
                    // out and no alert appears.
                    saveData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.crossIconIV:
                finish();
                break;
            case R.id.manualEmailTV:
                // Each header toggles its container between VISIBLE and GONE; hiding a section
                // keeps its typed text, and saveData still reads and sends it.
                if (manualEmailRL.getVisibility() == View.VISIBLE) {
                    manualEmailRL.setVisibility(View.GONE);
                } else {
                    manualEmailRL.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ccTV:
                if (ccRL.getVisibility() == View.VISIBLE) {
                    ccRL.setVisibility(View.GONE);
                } else {
                    ccRL.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bccTV:
                if (bccRL.getVisibility() == View.VISIBLE) {
                    bccRL.setVisibility(View.GONE);
                } else {
                    bccRL.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Checks the inputs, builds sendJsonData and starts SaveDataTask; each failure path ends with
     * an alert or toast and sends nothing.
     */
    public void saveData() throws JSONException {
        String manualEmail = manualEmailET.getText().toString();
        String ccEmails = ccET.getText().toString();
        String bccEmails = bccET.getText().toString();

        // A recipient must come from either the To field or the manual field; CC and BCC alone are
        // not enough.
        if (toTIE.getText().toString().isEmpty() && manualEmail.isEmpty()) {
            showAlertDialog("To email id is required");
        } else {
            // All three checks run before their results are combined, so each invalid box raises
            // its own toast.
            boolean manualEmailValid = validateEmail(manualEmail);
            boolean ccEmailValid = validateEmail(ccEmails);
            boolean bccValid = validateEmail(bccEmails);

            if (manualEmailValid && ccEmailValid && bccValid) {
                sendJsonData = new JSONObject();
                sendJsonData.put("fromFirstName", firstNameTIE.getText().toString());
                sendJsonData.put("fromLastName", senderLastNameTIE.getText().toString());
                sendJsonData.put("subject", subjectTIE.getText().toString());
                // 29 is the same module value passed to the load request.
                sendJsonData.put("masterModuleId", 29);
                sendJsonData.put("invoiceId", Integer.valueOf(invoiceId));
                sendJsonData.put("cc", ccET.getText().toString());
                sendJsonData.put("manualEmails", manualEmailET.getText().toString());
                sendJsonData.put("bcc", bccET.getText().toString());
                sendJsonData.put("username", CRMSharedPreferences.getLoggedInUserName(CreateEmailActivity.this));

                // An explicitly empty contact list sends an empty toEmails array; otherwise the
                // current selection is sent, which is also empty if the user unticked every row.
                if (invoiceEmailDetailsModel.getEmailIdsList() != null
                        && invoiceEmailDetailsModel.getEmailIdsList().size() <= 0) {
                    sendJsonData.put("toEmails", new JSONArray());
                } else {
                    JSONArray jsonArray = new JSONArray(checkedEmails);
                    sendJsonData.put("toEmails", jsonArray);
                }

                sendJsonData.put("from", senderEmailTIE.getText().toString());


                // The subject is checked last, after the body is built; with an empty subject
                // nothing is sent.
                if (subjectTIE.getText().toString().isEmpty()) {
                    showAlertDialog("Subject is required");
                } else {
                    new SaveDataTask().execute();
                }
            }
        }

    }

    public void showAlertDialog(String message) {
        // Uses a fresh cancelable builder, unlike the shared one, so these validation alerts
        // neither inherit nor leave behind a title or message.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton("OK", null);
        alertDialog.show();
    }

    //check to/cc/bcc edit text data is in the format of email id or not

    public boolean validateEmail(String emailInput) {
        boolean flag = false;
        if (!emailInput.isEmpty()) {
            String[] CCMailId = emailInput.split(",");
            for (int i = 0; i < CCMailId.length; i++) {
                if (!CCMailId[i].trim().matches(emailPattern)) {
                    Toast.makeText(this, "Please enter valid email", Toast.LENGTH_LONG).show();
                    return flag;
                }
            }
            flag = true;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Posts sendJsonData and turns the reply into a result string plus the two message fields that
     * onPostExecute shows.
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
            // Starts as Unavailable, so any exception or non-200 reply leads to the Unavailable
            // alert.
            String result = "Unavailable";

            try {
                String envelepe = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + "invoices/sendEmail",
                        CRMSharedPreferences.getAccessToken(getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()), sendJsonData);
                System.out.println("SignIn response data...............................  " + envelepe);

                JSONObject jsonObject = new JSONObject(envelepe);
                String statuscode = jsonObject.isNull("statuscode") ? "" : jsonObject.get("statuscode").toString();
                saveAlertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();

                respErrMessage = "";

                // fieldErrors maps each field to an array of messages, and all of them are joined
                // one per line into respErrMessage in key iteration order. A value that is not an
                // array throws and lands in the catch.
                if (!jsonObject.isNull("fieldErrors")) {
                    JSONObject fieldErrorsJsonObject = jsonObject.getJSONObject("fieldErrors");

                    Iterator<String> keys = fieldErrorsJsonObject.keys();

                    while (keys.hasNext()) {
                        String nextFieldErrorData = keys.next();
                        JSONArray fieldErrorMsgJsonArray = (JSONArray) fieldErrorsJsonObject.get(nextFieldErrorData);

                        for (int i = 0; i < fieldErrorMsgJsonArray.length(); i++) {
                            respErrMessage += fieldErrorMsgJsonArray.get(i) + "\n";
                        }
                    }
                }

                if (statuscode.equalsIgnoreCase("200")) {
                    saveAlertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();

                    result = "success";

                } else {
                    result = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the server message is cleared and the exception text becomes the
                // message shown.
                saveAlertMessage = "";
                respErrMessage = e.toString();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Only success closes the activity, and only after the user presses OK.
            if (result.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(saveAlertMessage);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Fail")) {

                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Invalid")) {
                System.out.println("inside dialog");
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Exception in Loading Xml")) {
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                // Prefers the server message, prefixing the bare code emailRequired with To, and
                // falls back to the joined field errors or the exception text.
                alertDialog.setTitle("Alert");
                System.out.println("inside dialog");
                if (saveAlertMessage != null && !saveAlertMessage.isEmpty()) {
                    if (saveAlertMessage.equalsIgnoreCase("emailRequired")) {
                        saveAlertMessage = "To " + saveAlertMessage;
                        alertDialog.setMessage(saveAlertMessage);
                    } else {
                        alertDialog.setMessage(saveAlertMessage);
                    }
                } else {
                    alertDialog.setMessage(respErrMessage);
                }

                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * Loads the email defaults for this invoice; the model is built on the background thread and
     * bound to views only in onPostExecute.
     */
    private class GetCreateEmailDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String res = "Unavailable";
            try {

                String envelope = CustomHttpClient.httpGetEmailData(ServiceUrls.Url + "invoiceEmail",
                        CRMSharedPreferences.getAccessToken(getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()),
                        "29", invoiceAccountDetId, invoiceId);

                Log.e("Leads edit response:", envelope);



                JSONObject jsonObj = new JSONObject(envelope);

                String statusCode = jsonObj.isNull("statuscode") ? "" : jsonObj.getString("statuscode");
                erroMessage = jsonObj.isNull("message") ? "" : jsonObj.getString("message");

                // Only statuscode 200 builds the model; the server message is kept for the failure
                // alert.
                if (statusCode.equalsIgnoreCase("200")) {

                    invoiceEmailDetailsModel = new InvoiceEmailDetailsModel(envelope);

                    res = "success";

                } else {
                    res = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                res = "Unavailable";
            }
            return res;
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
            // The compare ignores case, so the lowercase success from doInBackground matches.
            if (result.equalsIgnoreCase("Success")) {
                bindUI();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                // Without a server message the alert falls back to a fixed network text.
                if (erroMessage.isEmpty()) {
                    alertDialog.setMessage("Newtwork Unavailable");
                } else {
                    alertDialog.setMessage(erroMessage);
                }

                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }
}
