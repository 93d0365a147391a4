/*
 * Captures a handwritten signature for one invoice, as either the customer's or the company's, and
 * either posts it to the server or stores it in the local database, depending on connectivity at
 * save time. The label text set by the two tabs is the shared state that later picks the JSON key
 * and the offline table. On save, the pad's bitmap is PNG-compressed and Base64-encoded into
 * encodedBitmap, then packed into sendJsonData with the invoice and user ids. After that,
 * SignatureTask posts it or OfflineDB stores it. Leaving through back or the cross icon asks for
 * confirmation, then opens the invoice preview when online or the invoice list when offline.
 */
package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.sqlite.OfflineDB;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class SignatureActivity extends AppCompatActivity implements View.OnClickListener{
    SignaturePad signaturePad;
    LinearLayout saveBtnLL,clearBtnLL;
    ImageView crossIcon;
    /**
     * isSigned is kept in step with the pad by the listener set in onCreate and gates the save
     * button; isInternetPresent is refreshed from ConnectionDetector each time it is read.
     */
    boolean isSigned,isInternetPresent;
    /**
     * encodedBitmap holds the Base64 PNG of the latest saved signature; errorMessage and
     * isNavigateToPdfPage are written by SignatureTask on its background thread and read in
     * onPostExecute.
     */
    String invoiceId,encodedBitmap,signType,errorMessage="",isNavigateToPdfPage="";
    /**
     * Created once per activity and reused by every save, so keys accumulate: saving a company
     * signature and then a customer signature leaves both salesSignature and customerSignature in
     * the object, while re-saving the same role overwrites its key.
     */
    JSONObject sendJsonData;
    ProgressDialog progressDialog;
    /**
     * One builder is shared by every upload outcome, and it is made non-cancelable so the result
     * dialog can only be closed through its button.
     */
    AlertDialog.Builder alertDialog;
    TextView signatureTV,companySignTab,customerSignTab;
    private ConnectionDetector connectionDetector;
    OfflineDB offlineDB;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        // Indeterminate and not dismissable by an outside touch, so the user cannot interact while
        // SignatureTask runs.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        sendJsonData = new JSONObject();
        offlineDB = new OfflineDB(this);
        connectionDetector = new ConnectionDetector(this);
        companySignTab = (TextView)findViewById(R.id.companySignTab);
        customerSignTab = (TextView) findViewById(R.id.customerSignTab);
        companySignTab.setOnClickListener(this);
        customerSignTab.setOnClickListener(this);
        signatureTV = (TextView) findViewById(R.id.signatureTV);
        signaturePad = (SignaturePad) findViewById(R.id.signaturePad);
        signaturePad.setBackgroundColor(R.color.black);
        saveBtnLL = (LinearLayout) findViewById(R.id.saveBtnLL);
        clearBtnLL = (LinearLayout) findViewById(R.id.clearBtnLL);
        crossIcon = (ImageView) findViewById(R.id.crossIcon);
        saveBtnLL.setOnClickListener(this);
        clearBtnLL.setOnClickListener(this);
        signaturePad.setOnClickListener(this);
        crossIcon.setOnClickListener(this);

        // Keeps isSigned true only while the pad holds strokes, so an empty pad is never encoded
        // and sent.
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
                isSigned = true;
            }

            @Override
            public void onClear() {
                isSigned = false;
            }
        });

        // The invoice id stays a string; the offline paths parse it with Integer.valueOf, which
        // throws NumberFormatException when it is missing or not numeric.
        if(getIntent() != null)
        {
            invoiceId = getIntent().getStringExtra("invoice_id");
        }

        // With no tab tapped, the label reads Customer Signature, so a save goes to the customer
        // key and the customer offline row.
        signatureTV.setText("Customer Signature");
    }

    /**
     * Writes a JPEG into a SignaturePad folder under the public Pictures directory, named with the
     * current time in milliseconds, and then asks the media scanner to index it; it returns false
     * only when an IOException is thrown.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            File photo = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        // mkdirs also returns false when the folder already exists, so this log line appears on
        // every call after the first, and the File is returned either way.
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    /**
     * The bitmap is drawn onto a white ARGB canvas first because JPEG stores no alpha channel, so
     * the white fill decides what the pad's transparent areas turn into.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        // 80 is the JPEG quality on the 0 to 100 scale, and the stream is closed only on success
        // because no finally block is used.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /**
     * The scan broadcast makes the new file show up in gallery apps without waiting for a full
     * media rescan.
     */
    private void scanMediaFile(File photo) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(photo);
            mediaScanIntent.setData(contentUri);
            SignatureActivity.this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Must run after encodedBitmap is set. Both connectivity branches choose the key the same way:
     * the label Company Signature, compared ignoring case, gives salesSignature, and any other
     * label gives customerSignature.
     */
    public void generateJsonData() throws JSONException {
        isInternetPresent = connectionDetector.isConnectingToInternet();
        if(isInternetPresent)
        {
            if(signatureTV.getText().toString().equalsIgnoreCase("Company Signature")){
                sendJsonData.put("salesSignature",encodedBitmap);
            }
            else{
                sendJsonData.put("customerSignature",encodedBitmap);
            }
        } else {
            //for offline
            if(signatureTV.getText().toString().equalsIgnoreCase("Company Signature")){
                sendJsonData.put("salesSignature",encodedBitmap);
            }
            else{
                sendJsonData.put("customerSignature",encodedBitmap);
            }
        }
        //29 for invoice
        sendJsonData.put("masterModuleId",29);

        // The invoice id is sent as the string it arrived as, and the user id comes from shared
        // preferences.
        sendJsonData.put("invoiceId",invoiceId);
        sendJsonData.put("userId", CRMSharedPreferences.getUserId(SignatureActivity.this));
    }

    /**
     * Upsert keyed by invoice id: when a customer row already exists it is updated, otherwise a
     * new one is added. On OK, the list of invoices opens only when both customer and company rows
     * exist; otherwise the dialog closes so the other role can be signed.
     */
    public void saveCustomerSignInOffline(){
        int signCount  = offlineDB.isCustomerSignPresent(Integer.valueOf(invoiceId));
        if(signCount > 0){
            offlineDB.updateCustomerSignRow(Integer.valueOf(invoiceId),encodedBitmap);
        }
        else {
            offlineDB.addCustomerSignRow(Integer.valueOf(invoiceId), encodedBitmap);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SignatureActivity.this);
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setMessage("Signature saved successfully");
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        int companySignrCount  = offlineDB.isCompanySignPresent(Integer.valueOf(invoiceId));
                        int customerSignrCount  = offlineDB.isCustomerSignPresent(Integer.valueOf(invoiceId));
                        if(companySignrCount > 0 && customerSignrCount > 0){
                            Intent intent = new Intent(SignatureActivity.this, MainActivity.class);
                            intent.putExtra("opening_fragment","Invoices");
                            startActivity(intent);
                        }
                        else {
                            arg0.dismiss();
                        }
                    }
                });
        alertDialogBuilder.show();
    }

    /**
     * Mirror of saveCustomerSignInOffline for the company row; the OK handler runs the same
     * both-rows check, so the order in which the two roles are saved offline does not matter.
     */
    public void saveCompanySignOffline(){
        int signCount  = offlineDB.isCompanySignPresent(Integer.valueOf(invoiceId));
        if(signCount > 0){
            offlineDB.updateCompanySignRow(Integer.valueOf(invoiceId),encodedBitmap);
        }
        else {
            offlineDB.addCompanySignRow(Integer.valueOf(invoiceId), encodedBitmap);
        }

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SignatureActivity.this);
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setMessage("Signature saved successfully");
        alertDialogBuilder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        int companySignrCount  = offlineDB.isCompanySignPresent(Integer.valueOf(invoiceId));
                        int customerSignrCount  = offlineDB.isCustomerSignPresent(Integer.valueOf(invoiceId));
                        if(companySignrCount > 0 && customerSignrCount > 0){
                            Intent intent = new Intent(SignatureActivity.this, MainActivity.class);
                            intent.putExtra("opening_fragment","Invoices");
                            startActivity(intent);
                    }
                    else {
                        arg0.dismiss();
                    }
                }
        });
        alertDialogBuilder.show();
}
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Switching roles clears the pad, so strokes drawn under one label are not saved under
            // the other.
            case R.id.customerSignTab:
                signatureTV.setText("Customer Signature");
                signaturePad.clear();
                break;
            case R.id.crossIcon:
                showInvoiceNotSignDialog();
                break;
            case R.id.companySignTab:
                signatureTV.setText("Company Signature");
                signaturePad.clear();
                break;
            case R.id.saveBtnLL:
                // Only a signed pad is encoded; otherwise a toast asks for a signature and nothing
                // is sent or stored.
                if (isSigned) {
                    Bitmap signatureBitmap = signaturePad.getSignatureBitmap();
                    ByteArrayOutputStream bYtE = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect. Base64.DEFAULT
                    // wraps the output with line breaks, and those go into the JSON string.
                    signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, bYtE);
                    //convert bytearray to string
                    encodedBitmap = Base64.encodeToString(bYtE.toByteArray(), Base64.DEFAULT);

                    // A JSONException here is only logged, so the upload or offline save below
                    // still runs.
                    try {
                        generateJsonData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Connectivity is checked again here, apart from generateJsonData, and the
                    // label decides which offline table receives the signature.
                    isInternetPresent = connectionDetector.isConnectingToInternet();
                    if(isInternetPresent)
                    {
                        //for particular sign
                        new SignatureTask().execute();
                    }
                    else
                    {
                        if(signatureTV.getText().toString().equalsIgnoreCase("Company Signature"))
                        {
                            saveCompanySignOffline();
                        }
                        else{
                            saveCustomerSignInOffline();
                        }
                    }
                } else {
                    Toast.makeText(SignatureActivity.this, "Please Sign", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.clearBtnLL:
                signaturePad.clear();
                break;
        }
    }

    /**
     * Posts sendJsonData to the saveSignature endpoint. doInBackground returns success only when
     * the response's statuscode equals 200, ignoring case. Any other code, a response that is not
     * JSON or a network exception leaves the result as Unavailable.
     */
    private class SignatureTask extends AsyncTask<Void,Void,String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String returnType = "Unavailable";
            try{
                //post the signature to the server.
                String response =   CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url
                                + "invoice/saveSignature",
                        CRMSharedPreferences.getAccessToken(SignatureActivity.this.getApplicationContext()),
                        CRMSharedPreferences.getUserId(SignatureActivity.this.getApplicationContext()), sendJsonData);
                System.out.println("SignIn response data...............................  "+response);
                String jsonStatuscode="",jsonMessage="";
                // A null or non-JSON response throws into the catch below, which leaves
                // errorMessage at whatever an earlier save set.
                JSONObject jsonResponse = new JSONObject(response);
                if (!jsonResponse.isNull("statuscode"))
                {
                    jsonStatuscode = jsonResponse.get("statuscode").toString();
                }
                jsonMessage = jsonResponse.isNull("message") ? "" :  jsonResponse.get("message").toString();
                // The message is stored before the status check, so a non-200 reply's message
                // still appears in the Unavailable dialog.
                errorMessage = jsonMessage;
                String stausCode = jsonStatuscode;
                
                if(stausCode.equalsIgnoreCase("200"))
                {
                    returnType = "success";
                    errorMessage = jsonResponse.isNull("message") ? "" :  jsonResponse.get("message").toString();
                    // Any non-null signedFlag, even the string false, makes this non-empty;
                    // onPostExecute then opens the invoice preview.
                    isNavigateToPdfPage = jsonResponse.isNull("signedFlag") ? "" :  jsonResponse.getString("signedFlag");
                }
                else {
                    returnType = "Unavailable";
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return returnType;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(errorMessage);
                // A non-empty signed flag means OK opens PreviewInvoiceActivity for this invoice
                // and finishes this screen.
                if(!isNavigateToPdfPage.isEmpty()) {
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //pdf activity
                            Intent intent = new Intent(SignatureActivity.this, PreviewInvoiceActivity.class);
                            intent.putExtra("coming_from", "Invoice");
                            intent.putExtra("invoiceId", invoiceId);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
                else{
                    // Because the builder is shared, this replaces any navigating listener set by
                    // an earlier save, so OK only closes the dialog.
                    alertDialog.setPositiveButton("OK", null);
                }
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
                alertDialog.setTitle("Alert");
                System.out.println("inside dialog");
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }
    @Override
    public void onBackPressed() {
        showInvoiceNotSignDialog();
    }

    /**
     * Yes leaves the screen: when online it opens the invoice preview and finishes, when offline
     * it opens MainActivity on the Invoices fragment. Cancel only closes the dialog.
     */
    public void showInvoiceNotSignDialog()
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SignatureActivity.this);
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setMessage("It seems that your signature is not saved.Are you sure you want to exit?");

        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        isInternetPresent = connectionDetector.isConnectingToInternet();
                        if(isInternetPresent) {
                            Intent intent = new Intent(SignatureActivity.this, PreviewInvoiceActivity.class);
                            intent.putExtra("coming_from", "Invoice");
                            intent.putExtra("invoiceId", invoiceId);
                            startActivity(intent);
                            finish();
                        }
                        else {
                            Intent intent = new Intent(SignatureActivity.this, MainActivity.class);
                            intent.putExtra("opening_fragment", "Invoices");
                            startActivity(intent);
                        }
                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel", null);

        alertDialogBuilder.show();
    }
}
