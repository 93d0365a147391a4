/*
 * Shows a read-only preview of one invoice as pages of Base64-encoded images in a ViewPager, and
 * lets the user go on to edit or sign it. onCreate reads the invoice id, status and notes flag
 * from the intent. initializeUI then builds the dialogs, views and OfflineDB. When online it calls
 * syncAllSigns, which queues a SignatureTask for each stored customer and company signature,
 * followed by GetPDFDetailsTask. That task caches the server response by invoice id and fills the
 * pager. When offline, the cached response is parsed instead. The shared previewInvoiceModel
 * decides whether the back and sign actions treat the invoice as already signed.
 */
package com.RaldaVex.suticrm.acivities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.invoice_models.PDFModel;
import com.RaldaVex.suticrm.models.invoice_models.PreviewInvoiceModel;
import com.RaldaVex.suticrm.models.invoice_models.PreviewOfflinePdfModel;
import com.RaldaVex.suticrm.models.offline_create_models.OfflineSignModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.Base64;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import com.RaldaVex.suticrm.utils.ZoomableImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the edit button and the sign row share one onClick, which switches
 * on the view id.
 */
public class PreviewInvoiceActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request body for the next SignatureTask; syncAllSigns replaces it with a new object before
     * creating each task.
     */
    JSONObject sendJsonData;
    /**
     * One progress dialog shared by all three tasks; each shows it in onPreExecute with its own
     * message and dismisses it when it ends.
     */
    ProgressDialog progressDialog;
    /**
     * Reused builder: a title, message or button set by an earlier alert stays on it until a later
     * call overwrites it.
     */
    AlertDialog.Builder alertDialog;

    /**
     * Server message from GetPDFDetailsTask and GetSignAuthorizationTask, shown in their
     * Unavailable alert; SignatureTask writes errorMessage instead.
     */
    String erroMessage = "";
    /**
     * Sent as a string with each PDF request; syncAllSigns puts the same value as an integer into
     * signature bodies.
     */
    String masterModuleId = "29";
    String invoiceId = "";
    PopupWindow popupWindow;
    LinearLayout signBtnLL;
    String comingFrom = "";
    /**
     * Set by the popup choice and read by GetSignAuthorizationTask to choose the signing flow.
     */
    String signType = "";
    ImageView pdfImages;
    Toolbar toolbar;
    String errorMessage = "";
    /**
     * The offline fields hold the signature being queued; SignatureTask copies offlineInvoiceId
     * when it is created.
     */
    String offlineInvoiceId = "";
    String offlineCustomerSign = "";
    String offlineCompanySign = "";
    Button editBtn;
    String invoiceStatus;
    MyCustomPagerAdapter myCustomPagerAdapter;
    boolean isInternetPresent, isNotesModVisible;
    private ConnectionDetector connectionDetector;
    /**
     * Kept as a field so onPause can cancel the load and onResume can restart it.
     */
    GetPDFDetailsTask getPDFDetailsTask;
    OfflineDB offlineDB;
    /**
     * Stays null until a preview response parses; the sign and back handlers check for null before
     * reading its status.
     */
    PreviewInvoiceModel previewInvoiceModel;
    ViewPager viewPager;
    ArrayList<PDFModel> previewInvoiceModelArrayList;

    /*
    (Create the UI & set data )
     */

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_invoice);

        sendJsonData = new JSONObject();

        if (getIntent() != null) {
            if (getIntent().getStringExtra("coming_from") != null) {
                comingFrom = getIntent().getStringExtra("coming_from");
            }
            // invoiceId must be a decimal string, because initializeUI and GetPDFDetailsTask pass
            // it to Integer.valueOf. That call throws NumberFormatException for null or for a
            // value such as "12a".
            invoiceId = getIntent().getStringExtra("invoiceId");
            invoiceStatus = getIntent().getStringExtra("invoiceStatus");
            // getBoolean gives false when the key is absent.
            isNotesModVisible = getIntent().getExtras().getBoolean("isNotesModuleVisible");
        }

        // Runs after the extras are read, because the offline branch and the PDF task both use
        // invoiceId.
        initializeUI();
    }


    /**
     * Does nothing offline. Online it queues all customer-signature uploads first, then all
     * company-signature uploads, then a fresh PDF load.
     */
    public void syncAllSigns() {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {

            if (offlineDB.getCustomerSignColumnCount() > 0) {
                ArrayList<OfflineSignModel> allCustSigns = offlineDB.getAllCustomerSignsFromDB();
                // Two stored customer rows queue two tasks, and each holds its own body and
                // invoice id.
                for (int i = 0; i < allCustSigns.size(); i++) {
                    offlineCustomerSign = allCustSigns.get(i).getSign();
                    offlineInvoiceId = allCustSigns.get(i).getInvoiceId();

                    try {

                        // SignatureTask keeps the sendJsonData it was created with, so a fresh
                        // body is built here before each one.
                        sendJsonData = new JSONObject();

                        sendJsonData.put("userId", CRMSharedPreferences.getUserId(PreviewInvoiceActivity.this));
                        sendJsonData.put("customerSignature", offlineCustomerSign);
                        sendJsonData.put("masterModuleId", 29);
                        sendJsonData.put("invoiceId", offlineInvoiceId);

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    // AsyncTasks run one after another, so signatures go up one at a time, in
                    // order; the task deletes its local row when it succeeds.
                    new SignatureTask().execute();
                }
            }
            // Same loop for company signatures. The key salesSignature is what SignatureTask later
            // uses to choose the company table, because the body has no customerSignature key.
            if (offlineDB.getCompanySignColumnCount() > 0) {
                ArrayList<OfflineSignModel> allCustSigns = offlineDB.getAllCompanySignsFromDB();
                for (int i = 0; i < allCustSigns.size(); i++) {
                    offlineCompanySign = allCustSigns.get(i).getSign();
                    offlineInvoiceId = allCustSigns.get(i).getInvoiceId();

                    try {

                        sendJsonData = new JSONObject();

                        sendJsonData.put("userId", CRMSharedPreferences.getUserId(PreviewInvoiceActivity.this));
                        sendJsonData.put("salesSignature", offlineCompanySign);
                        sendJsonData.put("masterModuleId", 29);
                        sendJsonData.put("invoiceId", offlineInvoiceId);

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                    new SignatureTask().execute();
                }
            }

            // Executes after every signature task queued above, since tasks on the default
            // executor run in the order they were queued.
            getPDFDetailsTask = new GetPDFDetailsTask();
            getPDFDetailsTask.execute();

        }

    }


    /**
     * Posts the sendJsonData it was created with to invoice/saveSignature. Returns "success" only
     * when statuscode reads "200"; any other code, a parse error or any exception gives
     * "Unavailable".
     */
    private class SignatureTask extends AsyncTask<Void, Void, String> {

        // Taken when the task is created, as syncAllSigns moves on to the next signature before
        // this task runs.
        JSONObject body = sendJsonData;
        /**
         * Copied at creation for the same reason as body: the delete after a successful save must
         * use this signature's invoice.
         */
        String signInvoiceId = offlineInvoiceId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The message is set again each time, because the PDF task sets "Loading..." on the
            // same dialog.
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String res = "Unavailable";
            String responseData = "";

            try {
                // Posts the captured body with the stored access token and user id; any network
                // failure is caught below.
                responseData = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + "invoice/saveSignature", CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()), body);
                System.out.println("SignIn response data...............................  " + responseData);

                JSONObject json_data = new JSONObject(responseData);

                // get().toString() makes a numeric 200 and a string "200" both compare equal to
                // "200".
                String status_code = json_data.isNull("statuscode") ? "" : json_data.get("statuscode").toString();
                // Read before the status check, so a rejected save can show the server's own
                // message in the Unavailable alert.
                errorMessage = json_data.isNull("message") ? "" : json_data.get("message").toString();


                if (status_code.equalsIgnoreCase("200")) {

                    res = "success";

                    errorMessage = json_data.isNull("message") ? "" : json_data.get("message").toString();

                } else {
                    res = "Unavailable";
                }

            } catch (final Exception ex) {
                res = "Unavailable";
                ex.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            progressDialog.dismiss();

            // The local row is deleted only when the save succeeds; any other result keeps the
            // row for the next sync.
            if (result.equalsIgnoreCase("success")) {
                // Picks the table by body key: customer bodies carry customerSignature, company
                // bodies carry salesSignature.
                if (body.has("customerSignature")) {
                    offlineDB.deleteRowFromCustomerSign(signInvoiceId);
                } else {
                    offlineDB.deleteRowFromCompanySign(signInvoiceId);
                }
            }

            // A failed save reaches this block as Unavailable and shows errorMessage. If the
            // request threw before a response was parsed, errorMessage keeps its earlier value.
            if (!result.equalsIgnoreCase("success")) {
                if (result.equalsIgnoreCase("Fail")) {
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

                    alertDialog.setTitle("Alert");
                    System.out.println("inside dialog");

                    alertDialog.setMessage(errorMessage);

                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }


            if (!result.equalsIgnoreCase("success")) {
                if (result.equalsIgnoreCase("Fail")) {

                    alertDialog.setTitle("Alert");
                    alertDialog.setPositiveButton("OK", null);

                } else if (result.equalsIgnoreCase("Invalid")) {
                    System.out.println("inside dialog");
                    alertDialog.setTitle("Login Failed!");

                    alertDialog.setMessage("The username or password you entered is incorrect");
                    alertDialog.setPositiveButton("OK", null);
                } else if (result.equalsIgnoreCase("Exception in Loading Xml")) {
                    alertDialog.setTitle("Login Failed!");
                    alertDialog.setPositiveButton("OK", null);
                } else if (result.equalsIgnoreCase("Unavailable")) {
                    System.out.println("inside dialog");
                    alertDialog.setTitle("Login Failed!");
                    alertDialog.setMessage("Service Temporarily Unavailable");
                    alertDialog.setPositiveButton("OK", null);
                }
            }
        }
    }

    public void initializeUI() {

        // The dialogs are built first because the alerts and tasks started later in this method
        // use them.
        progressDialog = new ProgressDialog(PreviewInvoiceActivity.this);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);

        alertDialog = new AlertDialog.Builder(PreviewInvoiceActivity.this);
        alertDialog.setCancelable(false);

        // Must exist before syncAllSigns, which checks connectivity again through it.
        connectionDetector = new ConnectionDetector(this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        editBtn = (Button) findViewById(R.id.editBtn);
        editBtn.setOnClickListener(this);

        // Created before syncAllSigns and the offline branch, which both read it.
        offlineDB = new OfflineDB(this);

        signBtnLL = (LinearLayout) findViewById(R.id.signBtnLL);

        toolbar = (Toolbar) findViewById(R.id.invoiceToolBar);
        setSupportActionBar(toolbar);
        // The home arrow is handled in onOptionsItemSelected, which finishes without the
        // not-signed prompt.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        signBtnLL.setOnClickListener(this);

        isInternetPresent = connectionDetector.isConnectingToInternet();
        if (isInternetPresent) {

            syncAllSigns();

        } else {


            // Offline path: a count above zero means GetPDFDetailsTask cached a response for this
            // invoice id earlier.
            if (offlineDB.isPreviewPdfPresent(Integer.valueOf(invoiceId)) > 0) {

                PreviewOfflinePdfModel previewOfflinePdfModel = offlineDB.getPreviewPdfResponseFromDB(Integer.valueOf(invoiceId));

                try {
                    // Parses the cached text the same way as a live response, so the pager shows
                    // the last pages that loaded.
                    previewInvoiceModel = new PreviewInvoiceModel(previewOfflinePdfModel.getPreviewPdfResponse());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                previewInvoiceModelArrayList = previewInvoiceModel.getPreviewInvoiceModelArrayList();

                myCustomPagerAdapter = new MyCustomPagerAdapter(previewInvoiceModelArrayList);
                viewPager.setAdapter(myCustomPagerAdapter);
            } else {
                // With no network and no cached preview, nothing is shown except this alert.
                alertDialog.setTitle("Alert");
                alertDialog.setMessage("Please check your internet connection");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.editBtn:
                Intent updateInvoice = new Intent(PreviewInvoiceActivity.this, UpdateInvoiceActivity.class);
                updateInvoice.putExtra("invoiceId", invoiceId);
                updateInvoice.putExtra("isNotesModuleVisible", isNotesModVisible);
                startActivity(updateInvoice);

                break;

            case R.id.signBtnLL:

                // Blocks signing only when the loaded status is "Signed", in any case. When
                // nothing has loaded yet, the model is null and the user goes straight to signing.
                if ((previewInvoiceModel != null) && (previewInvoiceModel.getInvoiceStatus()).equalsIgnoreCase("Signed")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Invoice has been signed");
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else {
                    // callSignActivity also finishes this activity.
                    callSignActivity("");
                }

                break;

        }
    }

    /**
     * Uses a new framework builder on each call, so its Yes and Cancel buttons do not carry over
     * onto the shared alertDialog.
     */
    public void showInvoiceNotSignDialog() {
        android.app.AlertDialog.Builder notSignDialog = new android.app.AlertDialog.Builder(this);
        notSignDialog.setTitle("Alert");
        notSignDialog.setMessage("You have not signed the invoice.Do you want to exit?");
        notSignDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        notSignDialog.setNegativeButton("Cancel", null);
        notSignDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Leaves at once only for a signed invoice; otherwise the user must confirm leaving
        // unsigned.
        if ((previewInvoiceModel != null) && (previewInvoiceModel.getInvoiceStatus()).equalsIgnoreCase("Signed")) {
            finish();
        } else {
            showInvoiceNotSignDialog();
        }
    }

    /**
     * Shows a popup with two choices, as wide as the anchor and placed under it; each choice
     * records signType, opens signing and closes the popup.
     */
    public void openPopUp(View anchorView) {

        ArrayList<String> signList = new ArrayList<>();
        signList.add("Company signature");
        signList.add("Customer signature");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, signList);

        ListView lv = new ListView(this);
        lv.setAdapter(adapter);

        // Inflate the popup content
        View contentView = View.inflate(this, R.layout.sign_pop_layout, null);

        final TextView companySignTV = (TextView) contentView.findViewById(R.id.companySignTV);
        final TextView customerSignTV = (TextView) contentView.findViewById(R.id.customerSignTV);

        popupWindow = new PopupWindow(this);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(anchorView.getWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);

        //show the popup below your view
        popupWindow.showAsDropDown(anchorView);


        /*set on click listener*/
        companySignTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // signType is stored before signing starts, so GetSignAuthorizationTask can read
                // the choice.
                signType = "company_sign";
                callSignActivity("company_sign");
                popupWindow.dismiss();
            }
        });

        customerSignTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signType = "customer_sign";
                callSignActivity("customer_sign");
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Passes only invoice_id to SignatureActivity and finishes, so this preview is not kept on the
     * back stack.
     */
    public void callSignActivity(String signType) {
        Intent signIntent = new Intent(PreviewInvoiceActivity.this, SignatureActivity.class);

        signIntent.putExtra("invoice_id", invoiceId);

        startActivity(signIntent);
        finish();
    }

    /**
     * Fetches pdfInvoiceDetails through httpGetSignAuthDetails. On status 200 it opens signing for
     * the stored signType; otherwise it alerts with the server message.
     */
    private class GetSignAuthorizationTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String res = "Unavailable";
            String responseData = CustomHttpClient.httpGetSignAuthDetails(ServiceUrls.Url + "pdfInvoiceDetails", CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()), invoiceId, masterModuleId);

            Log.e("Leads edit response:", responseData);

            try {
                JSONObject json_data = new JSONObject(responseData);
                String statusCode = json_data.isNull("statuscode") ? "" : json_data.getString("statuscode");
                erroMessage = json_data.isNull("message") ? "" : json_data.getString("message");
                if (statusCode.equalsIgnoreCase("200")) {
                    erroMessage = json_data.isNull("message") ? "" : json_data.getString("message");
                    res = "success";

                } else {
                    // Lowercase "unavailable" still matches the Unavailable branch, because
                    // onPostExecute compares without case.
                    res = "unavailable";
                }

            } catch (JSONException exp) {
                exp.printStackTrace();
            }

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // "success" from doInBackground matches "Success" here because case is ignored.
            if (result.equalsIgnoreCase("Success")) {
                if (signType.equalsIgnoreCase("company_sign")) {
                    callSignActivity("company_sign");
                } else {
                    callSignActivity("customer_sign");
                }

            } else if (result.equalsIgnoreCase("Fail")) {

                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (result.equalsIgnoreCase("Unavailable")) {

                alertDialog.setTitle("Alert");
                // An empty server message falls back to a fixed network text.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // cancel(true) interrupts the running load. The task then calls onCancelled, not
        // onPostExecute, and onCancelled closes the progress dialog.
        if (getPDFDetailsTask != null && getPDFDetailsTask.getStatus() != AsyncTask.Status.FINISHED) {
            getPDFDetailsTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restarts only a load that pause cancelled. For example, leaving mid-load cancels the
        // task and returning starts a new one. A finished load is not run again.
        if (getPDFDetailsTask != null && getPDFDetailsTask.isCancelled()) {
            getPDFDetailsTask = new GetPDFDetailsTask();
            getPDFDetailsTask.execute();
        }
    }

    /**
     * Decodes only the first page, index 0, so the list must hold at least one entry.
     */
    public void setImage() throws IOException {


        byte[] image = com.RaldaVex.suticrm.utils.Base64.decode(previewInvoiceModelArrayList.get(0).getValue());

        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        pdfImages.setImageBitmap(bitmap);
    }

    private class GetPDFDetailsTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String res = "Unavailable";

            // GETs the preview for invoiceId and masterModuleId with the stored token and user id.
            String responseData = CustomHttpClient.httpGetPDFDetails(ServiceUrls.Url + "pdfInvoiceDetails", CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()), invoiceId, masterModuleId);
            Log.e("Leads edit response:", responseData);

            try {
                JSONObject json_data = new JSONObject(responseData);
                String statusCode = json_data.isNull("statuscode") ? "" : json_data.getString("statuscode");
                erroMessage = json_data.isNull("message") ? "" : json_data.getString("message");


                // On 200 the raw response is upserted under the invoice id; initializeUI reads
                // this row when there is no connection.
                if (statusCode.equalsIgnoreCase("200")) {
                    if (offlineDB.isPreviewPdfPresent(Integer.valueOf(invoiceId)) > 0) {
                        offlineDB.updatePreviewPdf(Integer.valueOf(invoiceId), responseData.toString());
                    } else {
                        offlineDB.insertPreviewPdf(Integer.valueOf(invoiceId), responseData.toString());
                    }

                    // The model is parsed on the background thread, but the adapter is built in
                    // onPostExecute on the UI thread.
                    previewInvoiceModel = new PreviewInvoiceModel(responseData);
                    previewInvoiceModelArrayList = previewInvoiceModel.getPreviewInvoiceModelArrayList();
                    res = "success";

                } else {
                    res = "unavailable";
                }

            } catch (JSONException exp) {
                // A parse failure leaves res as "Unavailable"; the alert shows the message if it
                // was read before the failure.
                exp.printStackTrace();
            }

            return res;
        }

        @Override
        protected void onCancelled(String result) {
            super.onCancelled(result);
            progressDialog.dismiss();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("Success")) {

                myCustomPagerAdapter = new MyCustomPagerAdapter(previewInvoiceModelArrayList);
                viewPager.setAdapter(myCustomPagerAdapter);

            } else if (result.equalsIgnoreCase("Fail")) {

                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (result.equalsIgnoreCase("Unavailable")) {

                alertDialog.setTitle("Alert");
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

    /**
     * One page per PDFModel. Each page's Base64 value is decoded into a bitmap whenever the pager
     * instantiates that page.
     */
    public class MyCustomPagerAdapter extends PagerAdapter {
        LayoutInflater layoutInflater;
        ArrayList<PDFModel> previewInvoiceModelArrayList = new ArrayList<>();

        byte[] image;

        public MyCustomPagerAdapter(ArrayList<PDFModel> previewInvoiceModelArrayList) {

            // The inflater is taken from the activity, so page views use the activity's context.
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.previewInvoiceModelArrayList = previewInvoiceModelArrayList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View convertView = layoutInflater.inflate(R.layout.pdf_images, container, false);
            ZoomableImageView imageView = (ZoomableImageView) convertView.findViewById(R.id.imageView);

            try {
                image = new byte[previewInvoiceModelArrayList.get(position).getValue().length()];
                image = (com.RaldaVex.suticrm.utils.Base64.decode(previewInvoiceModelArrayList.get(position).getValue()));

            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // decodeByteArray returns null for bytes that are not an image, which leaves that page
            // blank.
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            imageView.setImageBitmap(bitmap);

            // The page is added to the container and also returned as the key, which
            // isViewFromObject matches by identity.
            container.addView(convertView);
            return convertView;
        }

        @Override
        public int getCount() {
            return previewInvoiceModelArrayList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of pdf_images to be a LinearLayout; any other root type
            // throws ClassCastException.
            container.removeView((LinearLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
