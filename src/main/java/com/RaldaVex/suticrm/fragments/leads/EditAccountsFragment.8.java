package com.RaldaVex.suticrm.fragments.leads;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.LookUpDataValues;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Edits an account: loads lookup lists page by page and posts the edited record. progressDialog,
 * alertDialog and lookUpText must be set before any task here runs.
 */
public class EditAccountsFragment extends Fragment implements View.OnClickListener {
    LookUpDataModel lookUpDataModel;
    String lookUpSize;
    Button moreBtn;
    String erroMessage;

    JSONArray jsonArray;
    JSONObject sendJsonData = new JSONObject();
    ProgressDialog progressDialog;
    AlertDialog.Builder alertDialog;

    String lookUpText = null;
    String lookupOffset = "0";

    List<AssignedToModel> assignedToList;
    AssignedListAdapter assignedListAdapter;

    String respErrMessage,updateAlertMessage;
    String checkedDuplicate;
    String duplicateFileds="";

    ArrayList<LookUpDataValues> accountList, campaignList, employeeList, prodcutIntList;
    private class GetOppCreateLookUpScrollTask extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String doInBackground(Void... params)
        {
            String Status;
            try {
                String url = null;
                // The lookup label picks the endpoint. Both product labels use productLookup. A
                // null lookUpText throws here and is caught, giving "Unavailable".
                if (lookUpText.equalsIgnoreCase("Campaign Name")) {
                    url = "campaignLookup";
                } else if (lookUpText.equalsIgnoreCase("Account")) {
                    url = "accountLookup";
                } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                    url = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Owner")) {
                    url = "getAllEmployeeDetByCompanyId";
                }else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    url = "productLookup";
                }else {
                    System.out.println("Url error");
                }

                String response = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + url,lookupOffset, CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()),"Opportunity");
                Log.e("Leads edit response:", response);
                JSONObject object = new JSONObject(response);
                // A missing statuscode becomes "", which fails the "200" check and is reported as
                // "Unavailable".
                String status = (object.isNull("statuscode")) ? "" : object.getString("statuscode");
                erroMessage = (object.isNull("message")) ? "" : object.getString("message");
                lookupOffset = (object.isNull("offset")) ? "" : object.getString("offset");
                lookUpSize = (object.isNull("totalSize")) ? "0" : object.getString("totalSize");
                if (status.equalsIgnoreCase("200"))
                {
                    lookUpDataModel = new LookUpDataModel(response, lookUpText);
                    Status = "success";
                }
                else
                {
                    Status = "Unavailable";
                }
            } catch (Exception e) {
                e.printStackTrace();
                Status = "Unavailable";
            }
            return Status;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared progressDialog is shown here and dismissed in onPostExecute, so only one
            // task should run at a time.
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // The task returns "success" in lower case; the case-insensitive compare still matches
            // "Success".
            if (result.equalsIgnoreCase("Success")) {
                // The more button shows only while the server still has rows past the current
                // offset. For example, offset "20" with totalSize "45" shows it, and offset "45"
                // with totalSize "45" hides it. A missing totalSize defaults to "0", which always
                // hides it.
                if (Integer.valueOf(lookUpSize) != 0 && Integer.valueOf(lookupOffset) < Integer.valueOf(lookUpSize)) {
                    moreBtn.setVisibility(View.VISIBLE);
                } else {
                    moreBtn.setVisibility(View.GONE);
                }

                // Only Owner pages are appended to the list already on screen, so scrolling adds
                // to earlier results instead of replacing them.
                if (lookUpText.equalsIgnoreCase("Owner") && assignedToList !=null){
                    assignedToList.addAll(lookUpDataModel.getAssignedToList());
                    assignedListAdapter.notifyDataSetChanged();
                }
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

    //Get lookup data
    private class GetOppCreateLookUpTask extends AsyncTask<Void, Void, String>
    {
        @Override
        protected String doInBackground(Void... params)
        {
            String Status;
            // An offset of 0 marks a new lookup, so earlier results are cleared first. This runs
            // outside the try block, so lookupOffset must already be an integer string here or the
            // task throws.
            if (Integer.valueOf(lookupOffset) == 0) {
                if (accountList != null) {
                    accountList.clear();
                }
                if (campaignList != null) {
                    campaignList.clear();
                }
                if (prodcutIntList != null) {
                    prodcutIntList.clear();
                }
            }
            try
            {
                String url = null;
                if (lookUpText.equalsIgnoreCase("Campaign Name"))
                {
                    url = "campaignLookup";
                }
                else if (lookUpText.equalsIgnoreCase("Account"))
                {
                    url = "accountLookup";
                }
                else if (lookUpText.equalsIgnoreCase("Product Interested"))
                {
                    url = "productLookup";
                } else if (lookUpText.equalsIgnoreCase("Owner")) {
                    url = "getAllEmployeeDetByCompanyId";
                }else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                    url = "productLookup";
                }else
                {
                    System.out.println("Url error");
                }

                // The same offset is sent on every call; page 0 and later pages differ only by
                // lookupOffset.
                String response = CustomHttpClient.httpGetCampaign(ServiceUrls.Url + url,lookupOffset, CRMSharedPreferences.getAccessToken(getActivity()), CRMSharedPreferences.getUserId(getActivity()),"Accounts");
                Log.e("Leads edit response:", response);

                JSONObject object = new JSONObject(response);
                String status = (object.isNull("statuscode")) ? "" : object.getString("statuscode");
                erroMessage = (object.isNull("message")) ? "" : object.getString("message");
                // The offset is taken from every parsed response, even one whose status is not
                // 200, so the next page request continues from the server's value.
                lookupOffset = (object.isNull("offset")) ? "" : object.getString("offset");
                lookUpSize = (object.isNull("totalSize")) ? "0" : object.getString("totalSize");
                if (status.equalsIgnoreCase("200"))
                {
                    lookUpDataModel = new LookUpDataModel(response, lookUpText);
                    // Each label fills its own list, and onPostExecute then builds the lookup
                    // dialog from it.
                    if (lookUpText.equalsIgnoreCase("Campaign Name"))
                    {
                        campaignList = lookUpDataModel.getCampaignList();
                    }
                    else if(lookUpText.equalsIgnoreCase("Account"))
                    {
                        accountList = lookUpDataModel.getAccountList();
                    } else if (lookUpText.equalsIgnoreCase("Product Interested")) {
                        prodcutIntList = lookUpDataModel.getproductIntList();
                    } else if (lookUpText.equalsIgnoreCase("Owner")) {
                        employeeList = lookUpDataModel.getEmployeeList();
                    }else if (lookUpText.equalsIgnoreCase("Product Interested On Plus Icon")) {
                        prodcutIntList = lookUpDataModel.getproductIntList();
                    }
                    Status = "success";
                } else
                {
                    Status = "Unavailable";
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Status = "Unavailable";
            }
            return Status;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("Success")) {
                createLookUpDialog();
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

    //Saving edited account data
    private class SaveDataTask extends AsyncTask<Void, Void, String> {
        /**
         * Uses the same shared dialog as the lookup tasks, with a different message.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String status = "";
            try {
                // checkedDuplicate goes along with the edited data, so the same record can be
                // posted again with a different duplicate setting.
                String response = CustomHttpClient.executeCreateOppHttpPost(ServiceUrls.Url + "accounts/update", CRMSharedPreferences.getAccessToken(getActivity()),
                        CRMSharedPreferences.getUserId(getActivity()), sendJsonData, checkedDuplicate);
                System.out.println("Save Create  Opp doInBackground request url " + ServiceUrls.Url + "opportunity/save");
                System.out.println("SignIn response data...............................  " + response);
                JSONObject jsonObject = new JSONObject(response);
                String createStatusCode = (jsonObject.isNull("statuscode")) ? "" : (jsonObject.get("statuscode")).toString();

                updateAlertMessage = (jsonObject.isNull("message")) ? "" : (jsonObject.get("message")).toString();
                // Duplicate field names are joined for the alert text. For example,
                // ["Email","Phone"] gives "Email , Phone ". The string is reset only when the
                // response carries duplicateFields.
                if (!jsonObject.isNull("duplicateFields")){
                    duplicateFileds = "";
                    JSONArray duplicateArray = jsonObject.getJSONArray("duplicateFields");
                    for (int index = 0; index < duplicateArray.length(); index++){
                        duplicateFileds = duplicateFileds + duplicateArray.get(index) + " ";
                        if (index != (duplicateArray.length() - 1)) {
                            duplicateFileds = duplicateFileds + ", ";
                        }
                    }
                }
                // Reset on every save so field errors from an earlier attempt are not shown again.
                respErrMessage = "";
                if (!jsonObject.isNull("fieldErrors")) {
                    JSONObject fieldErrorsj = jsonObject.getJSONObject("fieldErrors");

                    Iterator x = fieldErrorsj.keys();
                    while (x.hasNext()) {
                        String key = (String) x.next();
                        // Every fieldErrors value must be a JSONArray. Any other type throws
                        // ClassCastException, which is caught and gives "Unavailable". Each
                        // message is kept on its own line.
                        JSONArray fieldErrorsArray = (JSONArray) fieldErrorsj.get(key);
                        for (int index = 0; index < fieldErrorsArray.length(); index++) {
                            respErrMessage = respErrMessage + fieldErrorsArray.get(index) + "\n";
                        }
                    }
                }

                if (createStatusCode.equalsIgnoreCase("200")) {
                    // On 200 the message is read with get() and no null check, so a success
                    // response without "message" throws and is reported as "Unavailable".
                    JSONObject jsonObject1 = new JSONObject(response);
                    updateAlertMessage = (jsonObject1.get("message")).toString();
                    status = "success";
                } else {
                    status = "Unavailable";
                }

            } catch (Exception e) {
                e.printStackTrace();
                status = "Unavailable";
            }
            return status;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");

                alertDialog.setMessage(updateAlertMessage);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Confirming success reopens MainActivity with the "Accounts1"
                        // opening_fragment extra.
                        Intent editIntent = new Intent(getActivity(), MainActivity.class);
                        editIntent.putExtra("opening_fragment", "Accounts1");
                        startActivity(editIntent);
                    }
                });

                alertDialog.show();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Invalid")){
                System.out.println("inside dialog");
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Exception in Loading Xml")) {
                alertDialog.setTitle("Data not saved");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {

                // Asks for confirmation only when the server warns that proceeding would create a
                // duplicate and has also named the duplicate fields. Those names are put into the
                // question.
                if (updateAlertMessage != null && !duplicateFileds.isEmpty() &&
                        updateAlertMessage.contains("On proceed it will have a duplicate entry")){
                    String s = "The record you are trying to update is already exists with same " + duplicateFileds
                            + ". On proceed it will have a duplicate entry. " +
                            "Are you sure you want to update the record ?";
                    showdeDuplicateAlert(s);
                }else if (updateAlertMessage != null
                        && updateAlertMessage.equalsIgnoreCase("fields with same value already exist")
                        && ! duplicateFileds.isEmpty()){
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(duplicateFileds + updateAlertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }else {
                    alertDialog.setTitle("Alert");
                    // The server message takes priority. The collected field errors are shown only
                    // when the server message is null or empty.
                    if (updateAlertMessage != null && !updateAlertMessage.isEmpty()) {
                        alertDialog.setMessage(updateAlertMessage);
                    } else {
                        alertDialog.setMessage(respErrMessage);
                    }
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        }


    }

}
