package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.models.CreateOppDataModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateNewOpportunityActivity extends AppCompatActivity implements View.OnClickListener {

    TextInputEditText probabilityET;

    JSONObject sendJsonData = new JSONObject();
    ConnectionDetector connectionDetector;

    ProgressDialog progressDialog;
    /**
     * One builder is reused by every task. Any title, message or button a branch does not set
     * keeps its value from the last dialog shown.
     */
    AlertDialog.Builder alertDialog;
    boolean isInternetPresent;
    String erroMessage; // Fail response message for getting response data for create opp
    String saveAlertMessage, respErrMessage, errorMessage; // Response messages for save opp and the pop-up tasks
    /**
     * Filled by GetProbabilityValuesTask and shown in probabilityET when that task succeeds.
     */
    String probabilityValue; // probability value for the selected stage
    String accountId ="";
    EditText enterAccountNameET;
    /**
     * Set from the response when an account is created through the pop-up.
     */
    int plusIconClickAccountId; // account id for create account pop up

    CreateOppDataModel createOppDataModel;
    EditText accountTextView;


    /**
     * Loads the data for a new opportunity from "Opportunities/create". Only a "200" status builds
     * createOppDataModel and caches the raw response in preferences. Any other status, or any
     * exception, reports "Unavailable".
     */
    private class GetOppCreateTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                // The instance is thrown away, so it is built only for its effect on
                // ServiceUrls.Url. That happens only when Url is still empty.
                if (ServiceUrls.Url.isEmpty())
                    new ServiceUrls(CRMSharedPreferences.getUserUrl(CreateNewOpportunityActivity.this));


                String oppCreateResp = CustomHttpClient.httpGetCreateOpp( ServiceUrls.Url + "Opportunities/create",
                        CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()));

                JSONObject loginObj = new JSONObject(oppCreateResp);
                // A missing or null statuscode becomes "", which never equals "200" and so counts
                // as a failure.
                String status = loginObj.isNull("statuscode")? "" : loginObj.getString("statuscode");
                // The message is read before the status check so the "Unavailable" dialog can show
                // the server's own text.
                erroMessage = loginObj.isNull("message")? "" : loginObj.getString("message");


                if (status.equalsIgnoreCase("200")) {
                    createOppDataModel = new CreateOppDataModel(oppCreateResp);
                    CRMSharedPreferences.saveOppCreateResponse(CreateNewOpportunityActivity.this , oppCreateResp.toString());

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
            //anything in reference with UI's should be initialized in post execute

            progressDialog.dismiss();
            // doInBackground returns lowercase "success". This branch still matches because the
            // compare ignores case.
            if (result.equalsIgnoreCase("Success")) {
                setOppDataToUI();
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

    private class   GetProbabilityValuesTask extends AsyncTask<Integer, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Integer... Id) {

            try{
                String url = ServiceUrls.Url + "opportunities/getProbIdByStageId/";
                // Only the first argument is sent, as the stage id.
                String response = CustomHttpClient.httpGetProbabilityValues(url,Id[0],CRMSharedPreferences.getAccessToken(CreateNewOpportunityActivity.this),
                        CRMSharedPreferences.getUserId(CreateNewOpportunityActivity.this));

                JSONObject dataObj= new JSONObject(response);
                JSONObject dataObj1= new JSONObject(response);
                String staus = dataObj1.isNull("statuscode") ? "" : dataObj1.getString("statuscode");
                errorMessage = dataObj1.isNull("message") ? "" : dataObj1.getString("message");
                // get().toString() turns a numeric or string probabilityId into text. A missing or
                // null value becomes "".
                probabilityValue =  dataObj.isNull("probabilityId")? "" : dataObj.get("probabilityId").toString();
                Log.e("Leads edit response:", response);

                if(staus.equalsIgnoreCase("200")){
                    return "success";
                }else {
                    return "Unavailable";
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            return "Unavailable";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (result.equalsIgnoreCase("Success") ) {

                probabilityET.setText(probabilityValue);


            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {

                alertDialog.setTitle("Alert");
                // Connectivity is checked only after a failure. It decides whether the user sees
                // the server message or a prompt to check the connection.
                isInternetPresent = connectionDetector.isConnectingToInternet();

                if (isInternetPresent)
                    alertDialog.setMessage(errorMessage);
                else
                    alertDialog.setMessage("Please check internet connection");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /**
     * The fragment and title lists stay index-aligned because addFragment is the only method that
     * adds to them. Position i in each list describes the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Posts sendJsonData to "opportunities/save". The object must be filled before execute, since
     * it is read on the background thread.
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

            try {

                String saveResp = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + "opportunities/save",
                        CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()),sendJsonData);

                System.out.println("SignIn response data...............................  " + saveResp);

                JSONObject loginObj = new JSONObject(saveResp);
                // get().toString() accepts statuscode as either the number 200 or the string
                // "200".
                String status = loginObj.isNull("statuscode") ? "" : loginObj.get("statuscode").toString();
                saveAlertMessage = loginObj.isNull("message") ? "" :  loginObj.get("message").toString();
                // Cleared on every run so field errors from an earlier save are not shown again.
                respErrMessage = "";
                // collect every field error message, one per line
                if(!loginObj.isNull("fieldErrors")) {
                    JSONObject fieldErrObj = loginObj.getJSONObject("fieldErrors");
                    Iterator<?> keys = fieldErrObj.keys();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        // Every value under fieldErrors must be a JSONArray. Any other type
                        // throws, and the catch turns that into "Unavailable". For example,
                        // {"name":["Required"],"amount":["Too large","Must be positive"]} gives
                        // "Required\nToo large\nMust be positive\n". The key order follows
                        // JSONObject iteration.
                        JSONArray errObj = (JSONArray) fieldErrObj.get(key);
                        for (int i = 0; i < errObj.length(); i++) {
                            respErrMessage = respErrMessage + errObj.get(i) + "\n";
                        }
                    }
                }


                if (status.equalsIgnoreCase("200")) {
                    saveAlertMessage = loginObj.isNull("message") ? "" :  loginObj.get("message").toString();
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
            //anything in reference with UI's should be initialized in post execute

            progressDialog.dismiss();
            if (result.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(saveAlertMessage);
                // The user must press OK, which opens MainActivity on the "Opportunities1"
                // fragment. The builder is shared, so this non-cancelable setting also applies to
                // later dialogs built from it.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                            Intent i = new Intent(CreateNewOpportunityActivity.this, MainActivity.class);
                            i.putExtra("opening_fragment", "Opportunities1");
                            startActivity(i);
                    }
                });
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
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
            } else if(result.equalsIgnoreCase("Unavailable")){
                System.out.println("inside dialog");
                alertDialog.setTitle("Alert");
                // The server's message wins. The collected field errors are shown only when that
                // message is null or empty.
                if (saveAlertMessage != null && !saveAlertMessage.isEmpty())
                    alertDialog.setMessage(saveAlertMessage);
                else
                    alertDialog.setMessage(respErrMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }

        }
    }


    private class GetPriviligePopUpTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Integer... Id) {

            try {
                String url = ServiceUrls.Url + "account/createPopup";

                String PopUpResp = CustomHttpClient.httpGetPopUpPrivilegeTask(url, CRMSharedPreferences.getAccessToken(CreateNewOpportunityActivity.this),CRMSharedPreferences.getUserId(CreateNewOpportunityActivity.this));
                JSONObject dataObj = new JSONObject(PopUpResp);
                // getString throws when statuscode is absent, so a missing status ends in
                // "Unavailable". In that case errorMessage keeps whatever value it had before.
                String status = dataObj.getString("statuscode");
                errorMessage = dataObj.isNull("message") ? "" : dataObj.getString("message");

                if (status.equalsIgnoreCase("200")) {
                    errorMessage = dataObj.isNull("message")? "" : dataObj.getString("message");
                    return "success";
                } else {
                    return "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return "Unavailable";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (result.equalsIgnoreCase("Success")) {

                // plusAccountPopUp runs only after this request returns status "200".
                plusAccountPopUp();

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {

                // No title is set here, so the dialog shows the title left on the shared builder.
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }

    /*
     * This saveAccountName task is used for saving account name in account details pop-up.
     */

    private class GetCreatePopUpTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Integer... Id) {

            try {
                String accountName = enterAccountNameET.getText().toString();
                String url = ServiceUrls.Url + "accountPopUp/saveAccount";
                // Only spaces are encoded, and only in the copy passed as the URL argument. For
                // example, "Acme Corp" becomes "Acme%20Corp". The JSON body keeps the raw text.
                accountName = accountName.replaceAll(" ", "%20");
                JSONObject addNotesJson = new JSONObject();
                addNotesJson.put("account_name", enterAccountNameET.getText().toString());
                addNotesJson.put("username", CRMSharedPreferences.getLoggedInUserName(CreateNewOpportunityActivity.this));
                String savePopUpResp = CustomHttpClient.SaveAccountNameHttpPost(url, accountName, CRMSharedPreferences.getAccessToken(CreateNewOpportunityActivity.this),CRMSharedPreferences.getUserId(CreateNewOpportunityActivity.this), addNotesJson);
                JSONObject dataObj = new JSONObject(savePopUpResp);
                String status = dataObj.getString("statuscode");
                errorMessage = dataObj.isNull("message") ? "" : dataObj.getString("message");

                if (status.equalsIgnoreCase("200")) {

                    // getInt throws if accountId is missing or not numeric, and the catch reports
                    // "Unavailable". accountId is reset to "" so the id from this response is the
                    // one kept.
                    plusIconClickAccountId =  dataObj.getInt("accountId");
                    accountId = "";
                    return "success";
                } else {
                    return "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return "Unavailable";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            if (result.equalsIgnoreCase("Success")) {
                Toast.makeText(CreateNewOpportunityActivity.this, "Account has been created successfully", Toast.LENGTH_SHORT).show();
                // After a successful save the typed name is copied into the account field.
                accountTextView.setText(enterAccountNameET.getText().toString());

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {

                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }
        }
    }
}
