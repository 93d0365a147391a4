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
import android.widget.EditText;
import android.widget.Toast;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.models.CreateContactDataModel;
import com.RaldaVex.suticrm.models.SaveContactDataModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateNewContactActivity extends AppCompatActivity {
    String erroMessage;

    ProgressDialog progressDialog;
    /**
     * One builder is shared by every task. A title or message set by an earlier dialog stays until
     * it is overwritten.
     */
    AlertDialog.Builder alertDialog;
    JSONArray jsonArray;
    CreateContactDataModel createContactDataModel;
    SaveContactDataModel saveContactDataModel;
    String fieldErrorMessage = "";
    String respErrMessage;
    TextInputEditText accountTextView;
    String errorMessage;
    EditText enterAccountNameET;
    String accountId="";
    int plusIconClickAccountId;
    JSONObject sendJsonData = new JSONObject();
    String checkedDuplicate,saveAlertMessage,duplicateFileds="";




    /**
     * Posts sendJsonData to contacts/save together with the checkedDuplicate flag. It returns
     * "success" only when statuscode is 200, and "Unavailable" otherwise.
     */
    private class saveContactdTask extends AsyncTask<Void,Void,String>
    {
        @Override
        protected String doInBackground(Void... voids) {
            String result = "";
            fieldErrorMessage="";
            try {
                String response = CustomHttpClient.executeDeDuplicateHttpPost(ServiceUrls.Url +"contacts/save",
                        CRMSharedPreferences.getAccessToken(getApplicationContext()),
                        CRMSharedPreferences.getUserId(getApplicationContext()),
                        sendJsonData,checkedDuplicate);
                Log.e("contacts edit response:", response);
                JSONObject jsonObject = new JSONObject(response);
                // get().toString() lets a numeric 200 and a string "200" both match the check
                // below.
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.get("statuscode").toString();
                saveAlertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();

                // duplicateFileds is rebuilt only when the response carries duplicateFields.
                // Otherwise it keeps its earlier value.
                if (!jsonObject.isNull("duplicateFields")) {
                    duplicateFileds = "";
                    JSONArray jsonArray = jsonObject.getJSONArray("duplicateFields");
                    // The entries are joined with commas and no trailing comma. For example,
                    // ["email","phone"] gives "email,phone", and an empty array gives "".
                    for (int i = 0; i < jsonArray.length(); i++) {
                        duplicateFileds = duplicateFileds + jsonArray.get(i);
                        if (i != jsonArray.length() - 1) {
                            duplicateFileds = duplicateFileds + ",";
                        }
                    }
                }
                // This is cleared on every call. Each message under every fieldErrors key is
                // appended with a newline, so {"a":["x"],"b":["y","z"]} gives "x\ny\nz\n".
                respErrMessage="";
                if(!jsonObject.isNull("fieldErrors")){
                    JSONObject fieldErroesJsonObject=jsonObject.getJSONObject("fieldErrors");
                    Iterator<String> iterator=fieldErroesJsonObject.keys();
                    while(iterator.hasNext()){

                        // Each fieldErrors value must be a JSONArray. Any other type throws, and
                        // the catch below turns that into "Unavailable".
                        JSONArray jsonArray1= (JSONArray) fieldErroesJsonObject.get(iterator.next());
                        for(int i=0;i<jsonArray1.length();i++){
                            respErrMessage+=jsonArray1.get(i)+"\n";
                        }

                    }
                }

                if (statusCode.equalsIgnoreCase("200")) {
                    saveContactDataModel=new SaveContactDataModel(response);
                    saveAlertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();
                    result = "success";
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
        protected void onPreExecute() {
            super.onPreExecute();
            // progressDialog must be created before any task runs, because every task shows it
            // here and dismisses it in onPostExecute.
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            // doInBackground returns lowercase "success". The case-insensitive compare is what
            // makes it match here.
            if (s.equalsIgnoreCase("Success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(saveAlertMessage);
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(CreateNewContactActivity.this, MainActivity.class);
                        // MainActivity reads "opening_fragment" to pick the screen. "Contacts1"
                        // must match the value it expects.
                        intent.putExtra("opening_fragment", "Contacts1");
                        startActivity(intent);
                        finish();
                    }
                });
                alertDialog.show();
            }else if(s.equalsIgnoreCase("Fail")){
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(fieldErrorMessage);
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }else if (s.equalsIgnoreCase("Unavailable")) {
                // Only this exact server message opens the confirmation in showdeDuplicateAlert.
                // saveAlertMessage is read before the status check, so it is already set when the
                // status is not 200.
                if (saveAlertMessage != null && saveAlertMessage.equalsIgnoreCase("Are you sure you want to create the record with deduplicate field ?")) {
                    showdeDuplicateAlert(saveAlertMessage);
                } else if (!duplicateFileds.isEmpty()) {

                    alertDialog.setTitle("Alert");
                    // The comma-joined names go straight in front of the message with no
                    // separator. For example, "email,phone" and " already exist" give "email,phone
                    // already exist".
                    alertDialog.setMessage(duplicateFileds + saveAlertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else {
                    alertDialog.setTitle("Alert");
                    // An empty server message falls back to the collected per-field errors.
                    if (saveAlertMessage != null && !saveAlertMessage.isEmpty()) {
                        alertDialog.setMessage(saveAlertMessage);
                    } else {
                        alertDialog.setMessage(respErrMessage);
                    }
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }

            }
        }
    }


    /**
     * viewpager adapter class
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // A position at or beyond getCount() throws IndexOutOfBoundsException.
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


    ///save the account entered in the pop-up
    private class GetCreatePopUpTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected String doInBackground(Integer... params) {
            String result = "";
            try {
                // The URL-style name has spaces replaced by %20. The JSON body keeps the name
                // exactly as typed.
                String accountName=enterAccountNameET.getText().toString().replaceAll(" ","%20");
                JSONObject job=new JSONObject();
                job.put("account_name",enterAccountNameET.getText().toString());
                job.put("username",CRMSharedPreferences.getLoggedInUserName(CreateNewContactActivity.this));
                String response = CustomHttpClient.SaveAccountNameHttpPost(ServiceUrls.Url + "accountPopUp/saveAccount",accountName,
                        CRMSharedPreferences.getAccessToken(CreateNewContactActivity.this), CRMSharedPreferences.getUserId(CreateNewContactActivity.this),job);
                JSONObject root = new JSONObject(response);
                // getString throws when statuscode is absent, and that failure ends as
                // "Unavailable". GetContactCreateTask uses isNull instead.
                String statusCode = root.getString("statuscode");
                errorMessage = root.isNull("message") ? "" : root.getString("message");
                if (statusCode.equalsIgnoreCase("200")) {
                    // getInt throws if accountId is missing or not numeric. That makes even a 200
                    // response report "Unavailable".
                    plusIconClickAccountId=root.getInt("accountId");
                    // The new account's id is kept in plusIconClickAccountId, and any previously
                    // held accountId is cleared.
                    accountId="";
                    result = "success";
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
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            if (s.equalsIgnoreCase("Success")) {
                Toast.makeText(CreateNewContactActivity.this, "Account has been created successfully", Toast.LENGTH_SHORT).show();
                accountTextView.setText(enterAccountNameET.getText().toString());
            } else if (s.equalsIgnoreCase("Fail")) {

                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                // No title is set on this path, so the dialog shows the builder's previous title.
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }
        }
    }


    /**
     * get account privilege task
     */
    private class GetPriviligePopUpTask extends AsyncTask<Integer, Void, String> {

        @Override
        protected String doInBackground(Integer... params) {
            String result = "";
            try {


                String response = CustomHttpClient.httpGetPopUpPrivilegeTask(ServiceUrls.Url + "account/createPopup",
                        CRMSharedPreferences.getAccessToken(CreateNewContactActivity.this), CRMSharedPreferences.getUserId(CreateNewContactActivity.this));
                JSONObject root = new JSONObject(response);
                String statusCode = root.getString("statuscode");
                errorMessage = root.isNull("message") ? "" : root.getString("message");
                if (statusCode.equalsIgnoreCase("200")) {
                    errorMessage = root.isNull("message") ? "" : root.getString("message");
                    result = "success";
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
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            if (s.equalsIgnoreCase("Success")) {
                // The create-account pop-up opens only after the privilege check returns status
                // 200.
                plusAccountPopUp();
            } else if (s.equalsIgnoreCase("Fail")) {

                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                alertDialog.setMessage(errorMessage);
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }
        }
    }

    private class GetContactCreateTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String result = "";
            try {
                String response = CustomHttpClient.httpGet(ServiceUrls.Url +"contacts/create",
                        CRMSharedPreferences.getAccessToken(getApplicationContext()), CRMSharedPreferences.getUserId(getApplicationContext()));
                Log.e(" Create Contact response:", response);
                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.getString("statuscode");
                errorMessage = jsonObject.isNull("message") ? "" : jsonObject.getString("message");
                if (statusCode.equalsIgnoreCase("200")) {
                    createContactDataModel = new CreateContactDataModel(response);
                    // The raw create response is cached only when the HTTP-level status is 200.
                    CRMSharedPreferences.saveContactsCreateResponse(CreateNewContactActivity.this, response.toString());
                    // A 200 status is not enough on its own. The parsed model must also report
                    // status "success", otherwise its message is shown as "Fail".
                    if (createContactDataModel.getStatusCode().equalsIgnoreCase("200") && createContactDataModel.getStatus().equalsIgnoreCase("success")) {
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
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();

            if (s.equalsIgnoreCase("Success")) {
                try {
                    setContactsDataToUI();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (s.equalsIgnoreCase("Fail")) {

                alertDialog.setTitle("Alert");
                alertDialog.setMessage(createContactDataModel.getMessage());
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            } else if (s.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Loading Failed!");
                // This shows erroMessage, which is a different field from the errorMessage set in
                // doInBackground.
                alertDialog.setMessage(erroMessage);
                alertDialog.setPositiveButton("OK",null);
                alertDialog.show();
            }
        }
    }


}
