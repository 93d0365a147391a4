package com.RaldaVex.suticrm.acivities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.adapters.SearchableAdapter;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Edits or deletes one opportunity and runs the paged lookups for its campaign, account, product
 * and assignee fields.
 */
public class EditOppActivity extends AppCompatActivity implements View.OnClickListener{
    String lookUpText = null;
    SearchableAdapter searchableAdapter ;
    public String presentLookup = "";
    /**
     * Holds product ids by row index for the product lookup, with room for 1000 rows.
     */
    String[] lookUpId = new String[1000];
    String erroMessage;
    LookUpDataModel lookUpDataModel;
    ArrayList<LookUpDataValues> employeeList;
    ArrayList<LookUpDataValues> campaignList;
    /**
     * Kept as strings because they are sent to and read from the server as text; they are parsed
     * only to compare.
     */
    String lookupOffset = "0";
    String lookUpSize = "0";
    ArrayList<LookUpDataValues> accountList;
    ArrayList<LookUpDataValues> prodcutIntList;
    List<AssignedToModel> assignedToList;
    String campaingsCount ;
    AssignedListAdapter assignedListAdapter;
    String errorMessage;
    String updateAlertMessage;
    JSONObject sendJsonData = new JSONObject();
    String respErrMessage;
    String fieldErrorMessage;
    ListView listView = null;
    String deleteAlertMessage;
    int oppId;
    /**
     * One builder serves every dialog in this screen, so a title, message, cancel setting or
     * button set for one dialog stays on it until set again.
     */
    AlertDialog.Builder alertDialog;
    Gson gson;
    Button moreBtn;
    ProgressDialog progressDialog;

    /**
     * Loads the first page for the lookup named in lookUpText and opens the lookup dialog when it
     * succeeds.
     */
    private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressDialog must exist before any task runs, since every task shows it first.
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            // A zero offset means a fresh lookup, so earlier results are dropped
            int integerLookUpOffset;
            // lookupOffset must hold a decimal integer here; this parse is outside the try block.
            integerLookUpOffset = Integer.valueOf(lookupOffset);
            if (integerLookUpOffset == 0) {
                if(accountList != null){accountList.clear();}
                if(campaignList != null){campaignList.clear();}
                if(prodcutIntList != null){prodcutIntList.clear();}
            }
            try {
                String url=null;
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    url="campaignLookup";
                    // presentLookup records which lookup the latest fresh request was for.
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
                String getResponse = CustomHttpClient.httpGetCampaign(ServiceUrls.Url+url, lookupOffset,CRMSharedPreferences.getAccessToken(EditOppActivity.this),CRMSharedPreferences.getUserId(EditOppActivity.this),"Opportunity");
                Log.e("Leads edit response:", getResponse);
                final JSONObject responseObj = new JSONObject(getResponse);
                String statusCode = responseObj.isNull("statuscode") ? "" : responseObj.getString("statuscode");



                // Fields written here are read in onPostExecute, which AsyncTask runs after
                // doInBackground finishes.
                erroMessage = responseObj.isNull("message") ? "" : responseObj.getString("message");
                lookupOffset = responseObj.isNull("offset") ? "" : responseObj.getString("offset");
                lookUpSize = responseObj.isNull("totalSize") ? "0" : responseObj.getString("totalSize");
                campaingsCount = responseObj.isNull("campaignsCount") ? "0" : responseObj.getString("campaignsCount");

                // Only a status of "200" counts as success; any other code, and any exception,
                // comes back as Unavailable.
                if (statusCode.equalsIgnoreCase("200")) {
                    lookUpDataModel = new LookUpDataModel(getResponse, lookUpText);
                    if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                        campaignList = lookUpDataModel.getCampaignList();
                    } else if (lookUpText.equalsIgnoreCase("Account")) {
                        // Accounts are appended rather than replaced, so accountList must already
                        // exist; a null list throws here and the task reports Unavailable. The
                        // clear on a zero offset keeps a new lookup from stacking on an old one.
                        accountList.addAll(lookUpDataModel.getAccountList());
                    } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                        // The product list is also saved as JSON in shared preferences, and each
                        // fresh lookup overwrites it.
                        prodcutIntList = lookUpDataModel.getproductIntList();
                        String productsListJson = gson.toJson(prodcutIntList);
                        CRMSharedPreferences.saveProductsList(EditOppActivity.this, productsListJson);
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
            // doInBackground returns "success" in lower case; equalsIgnoreCase lets it match.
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
     * Loads the next page of the current lookup from lookupOffset, adds it to the shown list, and
     * sets whether more can load.
     */
    private class GetOppCreateLookUpScrollTask extends AsyncTask<Void,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        /**
         * The next page is only parsed here; lists that back an adapter are extended in
         * onPostExecute, on the main thread.
         */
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
                String getResponse = CustomHttpClient.httpGetCampaign(ServiceUrls.Url+url, lookupOffset,CRMSharedPreferences.getAccessToken(EditOppActivity.this),CRMSharedPreferences.getUserId(EditOppActivity.this),"Opportunity");
                Log.e("Leads edit response:", getResponse);
                final JSONObject responseObj = new JSONObject(getResponse);
                String statusCode = responseObj.isNull("statuscode") ? "" : responseObj.getString("statuscode");


                erroMessage = responseObj.isNull("message") ? "" : responseObj.getString("message");
                // The returned offset becomes the start of the next page request and drives the
                // more button below.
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
                    // A total size of zero means nothing to page through, so the button hides
                    // without comparing offsets.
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
                        campaignList.addAll(lookUpDataModel.getCampaignList());
                        String[] lookUpData = new String[campaignList.size()];
                        for (int i = 0; i < campaignList.size(); i++) {
                            lookUpData[i] = campaignList.get(i).getCampaignName();
                        }
                        // A new adapter is built over the whole accumulated list each time a page
                        // arrives.
                        searchableAdapter = new SearchableAdapter(EditOppActivity.this, campaignList);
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
                        searchableAdapter = new SearchableAdapter(EditOppActivity.this, accountList);
                        listView.setAdapter(searchableAdapter);
                        searchableAdapter.notifyDataSetChanged();
                    }
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    if(prodcutIntList != null){
                        prodcutIntList.addAll(lookUpDataModel.getproductIntList());
                        String[] lookUpData = new String[prodcutIntList.size()];
                        for (int i = 0; i < prodcutIntList.size(); i++) {
                            lookUpData[i] = prodcutIntList.get(i).getCampaignName();
                            // lookUpId has 1000 slots, so this loop relies on the product list
                            // holding at most 1000 entries.
                            lookUpId[i] = prodcutIntList.get(i).getCampaignId();
                        }
                        searchableAdapter = new SearchableAdapter(EditOppActivity.this, prodcutIntList);
                        listView.setAdapter(searchableAdapter);
                        searchableAdapter.notifyDataSetChanged();
                     }
                } else if (lookUpText.equalsIgnoreCase("Assigned To1") ||  lookUpText.equalsIgnoreCase("Assigned To") ) {

                    // Assigned-to rows go into the list behind the existing adapter, so only a
                    // change notice is needed.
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
     * Posts sendJsonData as the opportunity update. sendJsonData must be filled before this runs.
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
                String responseUrl = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + "opportunities/update",CRMSharedPreferences.getAccessToken(EditOppActivity.this),CRMSharedPreferences.getUserId(EditOppActivity.this), sendJsonData);
                System.out.println("SignIn response data...............................  " + responseUrl);
                final JSONObject responseObj = new JSONObject(responseUrl);
                // Reading through get().toString() matches a status sent as the number 200 or the
                // string "200".
                String statusCode = responseObj.isNull("statuscode") ? "" : responseObj.get("statuscode").toString();
                fieldErrorMessage = responseObj.isNull("message") ? "" : responseObj.getString("message");
                // Reset on every save so errors from an earlier attempt are not shown again.
                respErrMessage = "";
                // Collect every field error message, one per line
                if (!responseObj.isNull("fieldErrors")) {
                    JSONObject fieldErrorsObj = responseObj.getJSONObject("fieldErrors");
                    String key;
                    // Each field maps to an array of messages, and all of them are joined. For
                    // example, {"name":["Required"],"amount":["Too big","Not a number"]} gives
                    // "Required\nToo big\nNot a number\n", in the order the keys iterate. A value
                    // that is not an array throws and ends as Unavailable.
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
                // The dialog cannot be dismissed without OK, which opens MainActivity on the
                // opportunities list.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(EditOppActivity.this, MainActivity.class);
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
                // The top-level message wins; the collected field errors are shown only when it is
                // empty.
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
     * Deletes the opportunity identified by oppId and, on success, returns to the opportunities
     * list.
     */
    private class DeleteListItemTask extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... strings) {

            try {

                // oppId goes into the path, e.g. 57 gives "opportunities/delete/57", so it must be
                // set before this task runs.
                String responseUrl = CustomHttpClient.executeDeleteListItemPost(ServiceUrls.Url + "opportunities/delete/"+ oppId,CRMSharedPreferences.getAccessToken(EditOppActivity.this),CRMSharedPreferences.getUserId(EditOppActivity.this));

                final JSONObject responseObj = new JSONObject(responseUrl);
                // Unlike the other tasks, a missing statuscode throws here and ends as
                // Unavailable.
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
            // Results from this task's doInBackground are only success or Unavailable, so this
            // guard always passes for them.
            if (!result.equalsIgnoreCase("No items")) {
                if (result.equalsIgnoreCase("Success")) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(deleteAlertMessage);
                    alertDialog.setCancelable(false);
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(EditOppActivity.this, MainActivity.class);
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
