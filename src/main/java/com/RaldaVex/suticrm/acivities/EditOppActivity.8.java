package com.RaldaVex.suticrm.acivities;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.RaldaVex.suticrm.MainActivity;
import com.RaldaVex.suticrm.R;
import com.RaldaVex.suticrm.models.AssignedToModel;
import com.RaldaVex.suticrm.models.EditOppDataModel;
import com.RaldaVex.suticrm.models.LookUpDataModel;
import com.RaldaVex.suticrm.models.OpportunityDataModel;
import com.RaldaVex.suticrm.services.CustomHttpClient;
import com.RaldaVex.suticrm.services.ServiceUrls;
import com.RaldaVex.suticrm.utils.CRMSharedPreferences;
import com.RaldaVex.suticrm.utils.ConnectionDetector;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditOppActivity extends AppCompatActivity implements View.OnClickListener {

    private EditOppDataModel editOpportunityDataModel;
    /**
     * One builder is reused by every task, so title, message, buttons and cancelability set for
     * one alert carry over to later ones unless set again.
     */
    AlertDialog.Builder alertDialog;
    ConnectionDetector connectionDetector;
    boolean isInternetPresent;
    Gson gson;
    String respErrMessage;
    String fieldErrorMessage, updateAlertMessage;
    OpportunityDataModel opportunityDataModel;
    List<String> list;
    List<AssignedToModel> mOriginalValues;
    String errorMessage;
    JSONObject shiftEmpJsonObj;
    String probabilityValue;
    LookUpDataModel lookUpDataModel;
    TextInputEditText probabilityET;
    /**
     * Shared by all tasks: each shows it in onPreExecute and dismisses it in onPostExecute.
     */
    ProgressDialog progressDialog;
    boolean readAndWrite;
    boolean showDelteButton;
    private boolean showNotesDeleteBtn;
    int oppId;

    /**
     * Loads the opportunity by oppId, stores notes and activities, and derives the read-write and
     * delete permissions before filling the UI.
     */
    private class GetOppEditTask extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... params) {

            String getLeadEditResponseString = "";
            String statusCode, getLeadListResObj;
            gson = new Gson();

            try {
                // With oppId 42 the request goes to ServiceUrls.Url + "opportunities/42".
                getLeadListResObj = ServiceUrls.Url + "opportunities/" + oppId;
                getLeadEditResponseString = CustomHttpClient.httpGetCreateOpp(
                        getLeadListResObj, CRMSharedPreferences.getAccessToken(
                                EditOppActivity.this), CRMSharedPreferences
                                .getUserId(EditOppActivity.this));

                JSONObject getLeadResponseObject = new JSONObject(getLeadEditResponseString);

                // A missing "statuscode" becomes "" and therefore falls through to "Unavailable"
                // below.
                statusCode = getLeadResponseObject.isNull("statuscode") ? "" : getLeadResponseObject.getString("statuscode");
                fieldErrorMessage = getLeadResponseObject.isNull("message") ? "" : getLeadResponseObject.getString("message");

                Log.e("Leads edit response:", getLeadEditResponseString);

                if (statusCode.equalsIgnoreCase("200")) {

                    opportunityDataModel = new OpportunityDataModel(getLeadEditResponseString);

                    // Notes and activities are stored as Gson JSON in shared preferences before
                    // the edit model is built.
                    String notesListJson = gson.toJson(opportunityDataModel.getNotesList());
                    CRMSharedPreferences.saveNotesList(EditOppActivity.this, notesListJson);

                    String activtyListJson = gson.toJson(opportunityDataModel.getActivitiesModelArrayList());
                    CRMSharedPreferences.saveActivitiesList(EditOppActivity.this, activtyListJson);

                    editOpportunityDataModel = new EditOppDataModel(getLeadEditResponseString);

                    // Empty access type counts as read-write; readAndWrite is false only for a
                    // non-empty type other than "readAndWrite" (any case), because the inner
                    // isEmpty check can never hold once the outer one has passed.
                    if (!editOpportunityDataModel.getRecordAccessType().isEmpty() && (editOpportunityDataModel.getRecordAccessType().isEmpty() || !editOpportunityDataModel.getRecordAccessType().equalsIgnoreCase("readAndWrite"))) {
                        readAndWrite = false;
                    } else {
                        readAndWrite = true;
                    }

                    if (editOpportunityDataModel.getDelete().equalsIgnoreCase("y") && editOpportunityDataModel.getDeleteAccess().equalsIgnoreCase("y"))
                        showDelteButton = true;
                    else
                        showDelteButton = false;

                    // The notes delete button needs notes access as well as both delete flags,
                    // each "y" in any case.
                    if (editOpportunityDataModel.getNotesAccess().equalsIgnoreCase("y") && editOpportunityDataModel.getDelete().equalsIgnoreCase("y")
                            && editOpportunityDataModel.getDeleteAccess().equalsIgnoreCase("y"))
                        showNotesDeleteBtn = true;
                    else
                        showNotesDeleteBtn = false;

                    // The notes delete privilege is persisted so it can be read outside this task.
                    CRMSharedPreferences.saveNotesDeletePrivilage(EditOppActivity.this, showNotesDeleteBtn);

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
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request, so the dialog is visible for the whole
            // fetch.
            progressDialog.setMessage("Loading...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            // doInBackground returns lowercase "success", which still matches here because the
            // comparison ignores case.
            if (result.equalsIgnoreCase("Success")) {

                setOppDataToUI();
            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                alertDialog.setMessage(fieldErrorMessage);
                alertDialog.setPositiveButton("OK", null);
                isInternetPresent = connectionDetector.isConnectingToInternet();
                // When offline the failure is silent: the alert is built but only shown while a
                // connection is present.
                if (isInternetPresent) {
                    alertDialog.show();
                }
            }

        }
    }

    /**
     * Looks up the probability for a stage; params[0] is the stage id sent to the
     * getProbIdByStageId endpoint.
     */
    private class GetProbabilityValuesTask extends AsyncTask<Integer, Void, String> {


        @Override
        protected String doInBackground(Integer... params) {

            String getProbabilityValResponseString = "";
            String statusCode = "", getProbabilityListResObj;

            try {
                getProbabilityListResObj = ServiceUrls.Url + "opportunities/getProbIdByStageId/";
                getProbabilityValResponseString = CustomHttpClient.httpGetProbabilityValues(
                        getProbabilityListResObj, params[0], CRMSharedPreferences.getAccessToken(
                                EditOppActivity.this), CRMSharedPreferences
                                .getUserId(EditOppActivity.this));

                JSONObject getProbabilityID = new JSONObject(getProbabilityValResponseString);
                JSONObject getLeadResponseObject = new JSONObject(getProbabilityValResponseString);

                statusCode = getLeadResponseObject.isNull("statuscode") ? "" : getLeadResponseObject.getString("statuscode");
                errorMessage = getLeadResponseObject.isNull("message") ? "" : getLeadResponseObject.getString("message");
                // Read even when the status is not 200, but only written to probabilityET on
                // success; a numeric id such as 25 becomes the text "25".
                probabilityValue = getProbabilityID.isNull("probabilityId") ? "" : getProbabilityID.get("probabilityId").toString();

                Log.e("Leads edit response:", getProbabilityValResponseString);

                if (statusCode.equalsIgnoreCase("200")) {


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
                probabilityET.setText(probabilityValue);

            } else if (result.equalsIgnoreCase("Fail")) {
                alertDialog.setTitle("Alert");
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();

            } else if (result.equalsIgnoreCase("Unavailable")) {
                alertDialog.setTitle("Alert");
                // Connectivity is checked after the failure to choose between the server's message
                // and a connection hint.
                isInternetPresent = connectionDetector.isConnectingToInternet();
                if (isInternetPresent) {
                    alertDialog.setMessage(errorMessage);
                } else {
                    alertDialog.setMessage("Please check internet connection");

                }
                alertDialog.setPositiveButton("OK", null);
                alertDialog.show();
            }

        }
    }

    /*
     * ShiftEmpTask - posts the shift employee records request.
     */

    private class ShiftEmpTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String addSalesCallResponseString = "";

            try {


                String addSalesCallResObj = ServiceUrls.Url + "shiftEmployeeRecords";
                addSalesCallResponseString = CustomHttpClient.shiftEmpHttpPost(addSalesCallResObj,
                        CRMSharedPreferences.getAccessToken(EditOppActivity.this), CRMSharedPreferences
                                .getUserId(EditOppActivity.this), shiftEmpJsonObj);

                System.out.println("SignIn response data...............................  " + addSalesCallResponseString);

                JSONObject succesObj = new JSONObject(addSalesCallResponseString);
                String statusCode = succesObj.isNull("statuscode") ? "" : succesObj.get("statuscode").toString();
                fieldErrorMessage = succesObj.isNull("message") ? "" : succesObj.getString("message");
                // Reset before collecting so field errors from an earlier post are not shown
                // again.
                respErrMessage = "";
                //fieldErrors
                if (!succesObj.isNull("fieldErrors")) {
                    JSONObject fieldErrorsObj = succesObj.getJSONObject("fieldErrors");
                    Iterator<?> errsKeys = fieldErrorsObj.keys();
                    while (errsKeys.hasNext()) {
                        String errsKey = (String) errsKeys.next();
                        // Each field key must map to a JSON array; any other value throws here and
                        // the whole call reports "Unavailable".
                        JSONArray dataArray = (JSONArray) fieldErrorsObj.get(errsKey);
                        for (int i = 0; i < dataArray.length(); i++) {
                            // Every message ends with a newline, so {"a":["x","y"]} gives "x\ny\n"
                            // and an empty fieldErrors object leaves the text empty.
                            respErrMessage += dataArray.get(i) + "\n";
                        }
                    }
                }
                if (statusCode.equalsIgnoreCase("200")) {
                    JSONObject shiftEmpSuccessObj = new JSONObject(addSalesCallResponseString);
                    // Reads "message" without a null check, so a 200 response lacking it throws
                    // and ends up as "Unavailable".
                    updateAlertMessage = shiftEmpSuccessObj.get("message").toString();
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

            progressDialog.dismiss();

            if (result.equalsIgnoreCase("success")) {
                alertDialog.setTitle("Success");
                alertDialog.setMessage(updateAlertMessage);
                // Non-cancelable so the user must press OK, which moves on to MainActivity.
                alertDialog.setCancelable(false);
                alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent shiftEmpIntent = new Intent(EditOppActivity.this, MainActivity.class);
                        // MainActivity receives "Opportunities1" as the fragment to open after the
                        // records are shifted.
                        shiftEmpIntent.putExtra("opening_fragment", "Opportunities1");
                        startActivity(shiftEmpIntent);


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
                alertDialog.setTitle("ALert");
                // A top-level message takes priority; the collected field errors are shown only
                // when it is empty.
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

    /**
     * Lists assignable employees and narrows them by employee name through getFilter.
     */
    public class AssignedListAdapter extends BaseAdapter implements Filterable {
        private List<AssignedToModel> assignedList;
        private Context context;

        public AssignedListAdapter(Context context, List<AssignedToModel> assignedList) {
            this.assignedList = assignedList;
            this.context = context;
        }

        @Override
        public int getCount() {
            return assignedList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Inflates and caches views only for new rows; recycled rows reuse the ViewHolder
            // stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.update_assignedto_list, parent, false);
                holder.empNameTV = (TextView) convertView.findViewById(R.id.empNameValue);
                holder.empIdTV = (TextView) convertView.findViewById(R.id.empIdValue);
                holder.roleNameTV = (TextView) convertView.findViewById(R.id.roleNameValue);
                holder.teamNameTV = (TextView) convertView.findViewById(R.id.teamValue);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.empNameTV.setText(assignedList.get(position).getEmpName());
            holder.empIdTV.setText(assignedList.get(position).getEmpId());
            holder.teamNameTV.setText(assignedList.get(position).getTeamName());
            holder.roleNameTV.setText(assignedList.get(position).getRoleName());
            return convertView;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The results are always the ArrayList built in performFiltering or the
                    // look-up list, and replace the adapter's list before the refresh.
                    assignedList = (ArrayList<AssignedToModel>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    ArrayList<AssignedToModel> filteredArrList = new ArrayList<AssignedToModel>();

                    // The first filter run captures the current list into the activity field, and
                    // later searches always scan that captured list rather than the narrowed one,
                    // so typing after deleting characters widens results again.
                    if (mOriginalValues == null) {
                        mOriginalValues = assignedList;
                    }

                    if (constraint == null || constraint.length() == 0) {

                        // An empty query restores lookUpDataModel's full assigned-to list, not
                        // mOriginalValues, so both lists must hold the same entries for clearing
                        // the search to undo it.
                        results.count = lookUpDataModel.getAssignedToList().size();
                        results.values = lookUpDataModel.getAssignedToList();

                    } else {
                        constraint = constraint.toString().toLowerCase();
                        for (int i = 0; i < mOriginalValues.size(); i++) {
                            String data = mOriginalValues.get(i).getEmpName();
                            // Case-insensitive substring match on employee name; "an" matches both
                            // "Ann" and "Dana".
                            if (data.toLowerCase().contains(constraint.toString())) {
                                filteredArrList.add(mOriginalValues.get(i));
                            }
                        }
                        results.count = filteredArrList.size();
                        results.values = filteredArrList;
                    }
                    return results;
                }
            };


        }

        /**
         * Holds the four row TextViews so recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView empNameTV;
            TextView empIdTV;
            TextView roleNameTV;
            TextView teamNameTV;
        }
    }

}
