package com.RaldaVex.suticrm.fragments.leads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.acivities.QualifyLeadActivity;
import com.RaldaVex.suticrm.models.EditLeadDataModel;
import com.RaldaVex.suticrm.models.QualifyLeadDataModel;
import com.RaldaVex.suticrm.models.SaveLeadDataModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactFragment extends Fragment {
    ImageView minusIcon = null;

    AlertDialog.Builder alertDialog;
    JSONObject sendJsonData = new JSONObject();
   
    JSONArray jsonArray;
    JSONArray emailIdsArray = new JSONArray();
    QualifyLeadDataModel qualifyLeadDataModel;
    SaveLeadDataModel saveLeadDataModel;
    String checkedDuplicate, leadId;
    String duplicateFileds = "";
    String alertMessage = "";
    EditLeadDataModel editLeadDataModel;
    private LinearLayout emailRL;
    ArrayList<View> allViewInstance;
    ArrayList<View> emailOptViews;
    String saveAlertMessage;
    JSONObject shiftEmpJsonObj;
    String respErrMessage;
    String updateAlertMessage;
    String fieldErrorMessage;
    ProgressDialog progressDialog;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call in showQualifyeLeadTask. Only a
        // "result" of "0" closes this screen and flags the leads list. Any other value leaves the
        // form open.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("result");
                if(result.equals("0")) {
                    LeadsList.fromCreateLeadORUpdateLeadScreen = true;
                    getActivity().finish();
                }
            }
        }
    }


    @SuppressLint("ResourceType")
    public void addEmailField(String emailValue) {

        String emailText = null;
        String checkMail=null;

        try {
            // emailValue is a JSON array string. Index 0 is the address shown in the field, and
            // index 2 is a flag where "0" means the email icon starts in the "email" state and any
            // other value means "noEmail". Index 1 is not read here.
            JSONArray jsonArray = new JSONArray(emailValue);
            emailText = jsonArray.get(0).toString();
            checkMail=jsonArray.get(2).toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RelativeLayout rl = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams rlParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlParas.setMargins(0, 30, 0, 0);
        rl.setLayoutParams(rlParas);


        RelativeLayout.LayoutParams eTLParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextInputLayout tiL = new TextInputLayout(getActivity());
        final TextInputEditText eT = new TextInputEditText(getActivity());
        tiL.setLayoutParams(eTLParas);
        eT.setLayoutParams(eTLParas);

        eT.setText(emailText);

        RelativeLayout.LayoutParams emailIconParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView emailIcon = new ImageView(getActivity());
        // Every row reuses id 1000. This works because RelativeLayout resolves LEFT_OF only among
        // its own children, and each row has its own RelativeLayout.
        emailIcon.setId(1000);
        emailIcon.setLayoutParams(emailIconParas);
        emailIconParas.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        emailIconParas.addRule(RelativeLayout.CENTER_VERTICAL);
        emailIcon.setPadding(10, 10, 20, 10);
        if(checkMail.equalsIgnoreCase("0"))
        {
            emailIcon.setImageResource(R.drawable.email_icon);
            // The tag is the opt state that is read back through emailOptViews. The click handler
            // below flips it between "email" and "noEmail" and swaps the drawable to match.
            emailIcon.setTag("email");

        }
        else
        {
            emailIcon.setImageResource(R.drawable.no_email);
            emailIcon.setTag("noEmail");
        }


        emailOptViews.add(emailIcon);
        emailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getTag().toString().equalsIgnoreCase("email"))
                {
                    ImageView img=(ImageView)v;
                    img.setTag("noEmail");
                    img.setImageResource(R.drawable.no_email);
                }
                else {
                    ImageView img=(ImageView)v;
                    img.setTag("email");
                    img.setImageResource(R.drawable.email_icon);
                }
            }
        });

        RelativeLayout.LayoutParams minusIconParas = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        minusIcon = new ImageView(getActivity());
        minusIcon = new ImageView(getActivity());
        minusIcon.setLayoutParams(minusIconParas);
        minusIconParas.addRule(RelativeLayout.LEFT_OF, 1000);
        minusIconParas.addRule(RelativeLayout.CENTER_VERTICAL);
        minusIcon.setBackgroundResource(R.drawable.delete_icon);
        int childCount = emailRL.getChildCount();
        // The tag holds the row's position in emailRL when it is added. On delete it is used as
        // the index into emailIdsArray, so rows and array entries are expected to share the same
        // order.
        minusIcon.setTag(childCount);
        minusIcon.setPadding(10, 10, 20, 20);

        rl.addView(eT);

        rl.addView(minusIcon);
        rl.addView(emailIcon);

        emailRL.addView(rl, emailRL.getChildCount());


        emailRL.getChildCount();



        minusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus icon's parent is the row RelativeLayout, so the whole row goes: field,
                // minus icon and email icon.
                emailRL.removeView((ViewGroup) v.getParent());
                allViewInstance.remove(eT);
                int tag = Integer.parseInt(v.getTag().toString());
                emailIdsArray.remove(tag);
            }
        });
    }

    /**
     * Posts sendJsonData to leads/update using the qualify request, with checkedDuplicate passed
     * through. On success it opens QualifyLeadActivity with the parsed form.
     */
    private class showQualifyeLeadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // This stays "Unavailable" unless the top-level statuscode is "200" and the parsed
            // model also reports status "success" with code "200". Parse and network errors land
            // here too, because the catch swallows them.
            String networkAvailable = "Unavailable";

            try {
                String url = ServiceUrls.Url + "leads/update";
                String key = CRMSharedPreferences.getAccessToken(getActivity());
                String userId = CRMSharedPreferences.getUserId(getActivity());


                String response = CustomHttpClient.executeQualifyHttpPost(url, key, userId, sendJsonData, true, checkedDuplicate);
                Log.e("Leads update response:", response);


                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.get("statuscode").toString();
                saveAlertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();

                // The names are joined with commas: ["email","phone"] becomes "email,phone".
                // duplicateFileds is cleared only when the key is present. Otherwise it keeps its
                // earlier value.
                if (!jsonObject.isNull("duplicateFields")) {
                    duplicateFileds = "";
                    JSONArray duplicateValArray = jsonObject.getJSONArray("duplicateFields");
                    for (int i = 0; i < duplicateValArray.length(); i++) {
                        duplicateFileds = duplicateFileds + duplicateValArray.get(i);
                        if (i != duplicateValArray.length() - 1) {
                            duplicateFileds += ",";
                        }
                    }
                }
                if (statusCode.equalsIgnoreCase("200")) {
                    qualifyLeadDataModel = new QualifyLeadDataModel(response);
                    if (qualifyLeadDataModel.getStatus().equalsIgnoreCase("success") && qualifyLeadDataModel.getStatusCode().equalsIgnoreCase("200")) {
                        networkAvailable = "success";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return networkAvailable;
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
            // The comparison ignores case, so it matches the "success" set in doInBackground.
            if (result.equalsIgnoreCase("Success")) {
                Intent intent = new Intent(getActivity(), QualifyLeadActivity.class);
                Bundle bundle = new Bundle();
                Gson gson = new Gson();
                // The date format comes from the lead being edited. It is copied onto the model
                // before Gson serialises it into the bundle.
                qualifyLeadDataModel.setDateformat(editLeadDataModel.getDateformat().toString());
                bundle.putString("qualifyFormData", gson.toJson(qualifyLeadDataModel));
                bundle.putString("leadId", leadId);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1);
            } else if (result.equalsIgnoreCase("Fail") && qualifyLeadDataModel.getStatusCode().equalsIgnoreCase("500")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(qualifyLeadDataModel.getErrorsList().get(0));
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(qualifyLeadDataModel.getMessage());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Unavailable")) {
                // This exact server message means the record only collides on a dedupe field. The
                // user is asked to confirm instead of being shown an error.
                if (saveAlertMessage != null && saveAlertMessage.equalsIgnoreCase("Are you sure you want to create the record with deduplicate field ?")) {
                    showQualifydeDuplicateAlert(saveAlertMessage);
                } else if (!duplicateFileds.isEmpty()) {
                    alertDialog.setTitle("Alert");
                    // The duplicate field names are placed directly in front of the server
                    // message, with no separator.
                    alertDialog.setMessage(duplicateFileds + saveAlertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else {

                    alertDialog.setTitle("Alert");
                    if (!saveAlertMessage.isEmpty())
                        alertDialog.setMessage(saveAlertMessage);
                    else
                        alertDialog.setMessage(respErrMessage);

                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Sends the edited lead to leads/update through the deduplicate request. On success it closes
     * the screen and tells the leads list to refresh.
     */
    private class updateLeadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            String networkAvailable = "Unavailable";

            try {
                String url = ServiceUrls.Url + "leads/update";
                String key = CRMSharedPreferences.getAccessToken(getActivity());
                String userId = CRMSharedPreferences.getUserId(getActivity());
                String response = CustomHttpClient.executeDeDuplicateHttpPost(url, key, userId, sendJsonData, checkedDuplicate);
                Log.e("Leads update response:", response);

                JSONObject jsonObject = new JSONObject(response);
                String statusCode = jsonObject.isNull("statuscode") ? "" : jsonObject.get("statuscode").toString();

                if (!jsonObject.isNull("duplicateFields")) {
                    duplicateFileds = "";
                    JSONArray duplicateValArray = jsonObject.getJSONArray("duplicateFields");
                    for (int i = 0; i < duplicateValArray.length(); i++) {
                        duplicateFileds = duplicateFileds + duplicateValArray.get(i);
                        if (i != duplicateValArray.length() - 1) {
                            duplicateFileds += ",";
                        }
                    }
                }
                // This is reset on every call, so field errors from an earlier response do not
                // carry over.
                respErrMessage = "";
                if (!jsonObject.isNull("fieldErrors")) {
                    JSONObject object = jsonObject.getJSONObject("fieldErrors");
                    Iterator iterator = object.keys();
                    while (iterator.hasNext()) {
                        String entry = (String) iterator.next();
                        JSONArray jsonArray = (JSONArray) object.get(entry);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each message under each field key is followed by a newline:
                            // {"email":["a","b"]} gives "a\nb\n".
                            respErrMessage = (respErrMessage + jsonArray.get(i)) + "\n";
                        }
                    }
                }
                alertMessage = jsonObject.isNull("message") ? "" : jsonObject.get("message").toString();
                if (statusCode.equalsIgnoreCase("200")) {
                    saveLeadDataModel = new SaveLeadDataModel(response);
                    if (saveLeadDataModel.getStatusCode().equalsIgnoreCase("200")) {
                        if (saveLeadDataModel.getStatus().equalsIgnoreCase("success"))
                            networkAvailable = "success";

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return networkAvailable;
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

                alertDialog.setTitle("Success");
                alertDialog.setMessage(saveLeadDataModel.getMessage());
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The static flag tells the leads list to reload once this activity
                        // finishes.
                        LeadsList.fromCreateLeadORUpdateLeadScreen = true;
                        getActivity().finish();

                    }
                });
                alertDialog.show();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(saveLeadDataModel.getStatus());
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (result.equalsIgnoreCase("Unavailable")) {
                // The order of precedence is the dedupe confirmation, then duplicate fields, then
                // field errors, then the plain server message.
                if (alertMessage != null && alertMessage.equalsIgnoreCase("Are you sure you want to create the record with deduplicate field ?")) {
                    showdeDuplicateAlert(alertMessage);
                } else if (!duplicateFileds.isEmpty()) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(duplicateFileds + alertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else if (respErrMessage != null && !respErrMessage.isEmpty()) {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(respErrMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                } else {
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage(alertMessage);
                    alertDialog.setPositiveButton("OK", null);
                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Posts shiftEmpJsonObj to shiftEmployeeRecords. On success it returns to MainActivity with
     * the Leads fragment open.
     */
    private class ShiftEmpTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String response = "";
            String status = "Unavailable";
            try {
                String url = ServiceUrls.Url + "shiftEmployeeRecords";
                String accesskey = CRMSharedPreferences.getAccessToken(getActivity());
                String userId = CRMSharedPreferences.getUserId(getActivity());


                response = CustomHttpClient.shiftEmpHttpPost(url, accesskey, userId, shiftEmpJsonObj);
                System.out.println("SignIn response data...............................  " + response);
                JSONObject jsonObj = new JSONObject(response);

                String statusCode = jsonObj.isNull("statuscode") ? "" : jsonObj.get("statuscode").toString();
                // When present, the top-level message takes precedence over the collected field
                // errors in onPostExecute.
                fieldErrorMessage = jsonObj.isNull("message") ? "" : jsonObj.getString("message");
                respErrMessage = "";
                if (!jsonObj.isNull("fieldErrors")) {
                    JSONObject object = jsonObj.getJSONObject("fieldErrors");
                    Iterator iterator = object.keys();
                    while (iterator.hasNext()) {
                        String entry = (String) iterator.next();
                        JSONArray jsonArray = (JSONArray) object.get(entry);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            respErrMessage = respErrMessage + jsonArray.get(i) + "\n";
                        }
                    }
                }
                if (statusCode.equalsIgnoreCase("200")) {

                    JSONObject jsonObj1 = new JSONObject(response);
                    // get throws if "message" is absent. The catch below then turns an otherwise
                    // successful reply into "Unavailable".
                    updateAlertMessage = jsonObj1.get("message").toString();

                    status = "success";
                    return status;

                } else {
                    status = "Unavailable";
                    return status;
                }

            } catch (Exception e) {
                e.printStackTrace();
                status = "Unavailable";
                return status;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (result.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(updateAlertMessage);
                // The builder is shared with the other tasks, so this non-cancelable setting stays
                // on later dialogs built from it.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // MainActivity reads "opening_fragment" to choose the fragment it shows
                        // first.
                        intent.putExtra("opening_fragment", "Leads");
                        startActivity(intent);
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
}
